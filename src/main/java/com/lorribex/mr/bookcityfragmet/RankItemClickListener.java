/*
 * Opens book detail for a tapped row in one ranking group, reading the book from the activity's
 * listMap entry for that group.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

import java.util.ArrayList;

final class RankItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private int mode;
    final RankFragment fragment;
    private int group;

    public RankItemClickListener(RankFragment rankFragment, int i) {
        fragment = rankFragment;
        mode = 1;
        group = i;
    }

    @Override
    public final void onItemClick(AdapterView listMap, View itemView,
            int position, long id) {
        // listMap.get(group) must be a list in the same order as the tapped list. mode is always
        // 1, because only the constructor sets it.
        String sourceUrl = ((BookDetail) ((ArrayList) fragment.activity.listMap
                .get(group)).get(position)).getSourceUrl();
        ActivityLauncher.openBookDetail(fragment.getActivity(),
                mode, sourceUrl);
    }
}
