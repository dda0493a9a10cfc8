package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalEditLongClickListener implements View.OnLongClickListener {
    final V2LocalShuJiaFragment fragment;

    LocalEditLongClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Shows the actions of book 1. Returning true consumes the long press, so no click follows.
        V2LocalShuJiaFragment.showBookActions(fragment, 1);
        return true;
    }
}
