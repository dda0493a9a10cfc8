package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalLongClickListener implements View.OnLongClickListener {
    final V2LocalShuJiaFragment fragment;

    LocalLongClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Shows the actions of book 0. Returning true consumes the long press, so no click follows.
        V2LocalShuJiaFragment.showBookActions(fragment, 0);
        return true;
    }
}
