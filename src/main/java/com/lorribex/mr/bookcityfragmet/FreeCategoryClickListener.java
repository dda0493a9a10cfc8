/*
 * Switches the free book list to the tapped category. It records the category code, resets paging,
 * empties the list and reloads, then collapses the category grid if it is expanded.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.Label;

final class FreeCategoryClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FreeFragment fragment;

    FreeCategoryClickListener(FreeFragment freeFragment) {
        fragment = freeFragment;
    }

    @Override
    public final void onItemClick(AdapterView gridItems, View view, int position,
            long id) {
        Label category = (Label) fragment.gridAdapter.getItem(position);
        fragment.currentType = category.getCode();
        fragment.loadingDialog.show();
        FreeFragment.resetPageNo(fragment);
        // The list is cleared and the adapter notified before loading, because the handler appends
        // results; without this the new category's rows would follow the old ones.
        fragment.listItems.clear();
        fragment.listAdapter.notifyDataSetChanged();
        fragment.loadData(fragment.currentType);
        if (fragment.expanded) {
            fragment.gridAdapter.clearExtra();
            fragment.expanded = false;
            fragment.moreText.setText("\u66f4\u591a\u514d\u8d39\u7c7b\u522b");
            fragment.moreIcon
                    .setImageResource(R.drawable.im_arrow);
        }
    }
}
