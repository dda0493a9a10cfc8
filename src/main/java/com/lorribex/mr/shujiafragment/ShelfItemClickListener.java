/*
 * Item-click listener that turns a grid position into the fragment's shelf index by adding 3,
 * matching ShelfGridAdapter, so grid position 0 calls openBook with 3.
 */
package com.lorribex.mr.shujiafragment;

import android.view.View;
import android.widget.AdapterView;

final class ShelfItemClickListener implements AdapterView.OnItemClickListener {
    final V2TuShuShuJiaFragment fragment;
    
    ShelfItemClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        V2TuShuShuJiaFragment.openBook(fragment, position+3);
    }
}
