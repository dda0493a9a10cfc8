package com.lorribex.mr.shujiafragment;

import android.view.View;

final class EditLongClickListener implements View.OnLongClickListener {
    final V2TuShuShuJiaFragment fragment;

    EditLongClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Calls showBookActions with 1. Returning false leaves the event unconsumed, so a click may
        // follow.
        V2TuShuShuJiaFragment.showBookActions(fragment, 1);
        return false;
    }
}
