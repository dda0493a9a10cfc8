package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalArchiveLongClickListener implements View.OnLongClickListener {
    final V2LocalShuJiaFragment fragment;

    LocalArchiveLongClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(final View view) {
        // Shows the actions of book 2. Returning true consumes the long press, so no click follows.
        V2LocalShuJiaFragment.showBookActions(fragment, 2);
        return true;
    }
}
