package com.lorribex.mr.shujiafragment;

import android.view.View;
import android.widget.AdapterView;

final class ShelfItemClickListener2 implements AdapterView.OnItemClickListener {
    final V2LocalShuJiaFragment fragment;

    ShelfItemClickListener2(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Adds 3 to match ShelfBookAdapter's offset: list row 0 is shelf item 3.
        V2LocalShuJiaFragment.openBook(fragment, position + 3);
    }
}
