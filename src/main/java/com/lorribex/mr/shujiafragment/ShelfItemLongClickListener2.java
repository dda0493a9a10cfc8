package com.lorribex.mr.shujiafragment;

import android.view.View;
import android.widget.AdapterView;

final class ShelfItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final V2LocalShuJiaFragment fragment;

    ShelfItemLongClickListener2(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
        // Uses the same +3 offset as ShelfBookAdapter. Returning true consumes the
        // long press, so no click follows.
        V2LocalShuJiaFragment.showBookActions(fragment, position + 3);
        return true;
    }
}
