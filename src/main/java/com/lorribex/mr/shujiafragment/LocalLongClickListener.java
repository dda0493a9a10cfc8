package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalLongClickListener implements View.OnLongClickListener {
    final V2LocalShuJiaFragment fragment;

    LocalLongClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Shows the actions of book 0. Returning false leaves the event unconsumed, so a click may
        // follow.
        V2LocalShuJiaFragment.showBookActions(fragment, 0);
        return false;
    }
}
