package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalEditLongClickListener implements View.OnLongClickListener {
    final V2LocalShuJiaFragment fragment;

    LocalEditLongClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Shows the actions of book 1. Returning false leaves the event unconsumed, so a click may
        // follow.
        V2LocalShuJiaFragment.showBookActions(fragment, 1);
        return false;
    }
}
