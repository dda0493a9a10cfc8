package com.lorribex.mr.shujiafragment;

import android.view.View;

final class TabLongClickListener implements View.OnLongClickListener {
    final V2TuShuShuJiaFragment fragment;

    TabLongClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Calls showBookActions with 0. Returning false leaves the event unconsumed, so a click may
        // follow.
        V2TuShuShuJiaFragment.showBookActions(fragment, 0);
        return false;
    }
}
