package com.lorribex.mr.shujiafragment;

import android.view.View;

final class ModeLongClickListener implements View.OnLongClickListener {
    final V2TuShuShuJiaFragment fragment;

    ModeLongClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Calls showBookActions with 0. Returning true consumes the long press, so no click follows.
        V2TuShuShuJiaFragment.showBookActions(fragment, 0);
        return true;
    }
}
