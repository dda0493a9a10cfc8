package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalModeClickListener implements View.OnClickListener {
    final V2LocalShuJiaFragment fragment;

    LocalModeClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Calls V2LocalShuJiaFragment.access$1400 with 1.
        V2LocalShuJiaFragment.access$1400(fragment, 1);
    }
}
