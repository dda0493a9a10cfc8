package com.lorribex.mr.shujiafragment;

import android.view.View;

final class EditLongClickListener implements View.OnLongClickListener {
    final V2TuShuShuJiaFragment fragment;

    EditLongClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Calls showBookActions with 1. Returning true consumes the long press, so no click follows.
        V2TuShuShuJiaFragment.showBookActions(fragment, 1);
        return true;
    }
}
