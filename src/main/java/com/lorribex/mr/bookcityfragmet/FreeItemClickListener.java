/*
 * Opens the detail page for a tapped free book. It looks up the book's source URL in the
 * fragment's list by row position and passes the fragment's category code.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

final class FreeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FreeFragment fragment;

    public FreeItemClickListener(FreeFragment freeFragment) {
        fragment = freeFragment;
    }

    @Override
    public final void onItemClick(AdapterView listItems, View view, int position,
            long id) {
        // position indexes listItems directly, so the adapter must show exactly this list, in the
        // same order.
        String sourceUrl = ((BookDetail) fragment.listItems.get(position))
                .getSourceUrl();
        ActivityLauncher.openBookDetail(fragment.getActivity(),
                fragment.categoryCode, sourceUrl);
    }
}
