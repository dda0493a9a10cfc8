/*
 * Opens book detail with mode 1 for a tapped row of rankListA. It reads the row's source URL from
 * pendingBooks, the list behind that adapter, so rows must match it by position.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

final class RecommendItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RecommendFragment fragment;

    public RecommendItemClickListener(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview,
            View view, int i, long l) {
        String s = ((BookDetail) fragment.pendingBooks.get(i)).getSourceUrl();
        ActivityLauncher.openBookDetail(fragment.getActivity(), 1, s);
    }
}
