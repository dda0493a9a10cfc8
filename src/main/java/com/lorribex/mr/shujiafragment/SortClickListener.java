package com.lorribex.mr.shujiafragment;

import android.view.View;

final class SortClickListener implements View.OnClickListener {
    final V2TuShuShuJiaFragment fragment;
    
    SortClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Calls openBook with 0, the same call as RefreshClickListener and
        // ModeSwitchClickListener.
        V2TuShuShuJiaFragment.openBook(fragment, 0);
    }
}
