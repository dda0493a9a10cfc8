/*
 * Opens the detail screen for a tapped subject row. Type 1 reads an Album from the activity's
 * shelfList and opens the subject page with its id, name, cover and intro. Type 11 reads
 * weiReadList and opens ByDetailActivity with the id; any other type does nothing.
 */
package com.lorribex.mr.bookcityfragmet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.activity.SubjetDetailActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.by.ByDetailActivity;
import com.lorribex.mr.model.Album;

final class SubjItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final SubjFragment fragment;
    /**
     * Set by the creator and fixed for the listener's life; only 1 and 11 lead to any action.
     */
    private int type;

    public SubjItemClickListener(SubjFragment subjFragment, int i) {
        fragment = subjFragment;
        type = i;
    }

    @Override
    public final void onItemClick(AdapterView listItems, View view, int position,
            long id) {
        if (type == 1) {
            // The host activity must be a V2MainActivity, or the cast throws. position indexes
            // shelfList directly, so the adapter must show that list in the same order.
            String cateCode = ((Album) ((V2MainActivity) fragment.getActivity()).shelfList
                    .get(position)).getId();
            String title = ((Album) ((V2MainActivity) fragment.getActivity()).shelfList
                    .get(position)).getName();
            String coverImage = ((Album) ((V2MainActivity) fragment.getActivity()).shelfList
                    .get(position)).getCover();
            String description = ((Album) ((V2MainActivity) fragment.getActivity()).shelfList
                    .get(position)).getIntro();
            Intent intent = new Intent();
            intent.putExtra("cate", cateCode);
            intent.putExtra("name", title);
            intent.putExtra("mode", 1);
            intent.putExtra("img", coverImage);
            intent.putExtra("jianjie", description);
            intent.setClass(fragment.getActivity(), SubjetDetailActivity.class);
            // An existing instance of the target activity is
            // brought forward and the activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);

        } else if (type == 11) {
            // The same rules apply here, with weiReadList as the source; only the id and mode 1
            // are passed.
            String bookId = ((Album) ((V2MainActivity) fragment.getActivity()).weiReadList
                    .get(position)).getId();
            Intent intent = new Intent();
            intent.putExtra("mode", 1);
            intent.putExtra("id", bookId);
            intent.setClass(fragment.getActivity(), ByDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
        }
    }
}
