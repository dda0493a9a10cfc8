package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalCleanClickListener implements View.OnClickListener {
    final V2LocalShuJiaFragment fragment;
    
    LocalCleanClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Calls V2LocalShuJiaFragment.access$1400 with 2.
        V2LocalShuJiaFragment.access$1400(fragment, 2);
    }
}
