package com.lorribex.mr.shujiafragment;

import android.view.View;

final class ModeSwitchClickListener implements View.OnClickListener {
    final V2TuShuShuJiaFragment fragment;

    ModeSwitchClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Calls openBook with 0, the same call as SortClickListener and RefreshClickListener.
        V2TuShuShuJiaFragment.openBook(fragment, 0);
    }
}
