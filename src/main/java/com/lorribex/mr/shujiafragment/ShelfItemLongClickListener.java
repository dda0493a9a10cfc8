package com.lorribex.mr.shujiafragment;

import android.view.View;
import android.widget.AdapterView;

final class ShelfItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final V2TuShuShuJiaFragment fragment;
    
    ShelfItemLongClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
        // Uses the same +3 offset as ShelfGridAdapter. Returning true consumes the
        // long press, so no click follows.
        V2TuShuShuJiaFragment.showBookActions(fragment, position+3);
        return true;
    }
}
