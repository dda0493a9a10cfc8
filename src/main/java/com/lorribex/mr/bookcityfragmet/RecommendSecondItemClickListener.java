/*
 * Opens book detail with mode 1 for a tapped row of rankListB. It reads the row's source URL from
 * featuredBooks, which backs that adapter, so rows must match it by position.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

final class RecommendSecondItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RecommendFragment fragment;

    public RecommendSecondItemClickListener(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview,
            View view, int i, long l) {
        String s = ((BookDetail) fragment.featuredBooks.get(i)).getSourceUrl();
        ActivityLauncher.openBookDetail(fragment.getActivity(), 1, s);
    }
}
