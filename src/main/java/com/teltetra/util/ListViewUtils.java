/*
 * Sizes a ListView to show all of its rows at once by measuring each adapter view with unspecified
 * bounds and setting the summed height as its layout height.
 */
package com.teltetra.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtils
{
    public static void fitListViewHeight(ListView listView, int count)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            View listItemView = listAdapter.getView(i, null, listView);
            listItemView.measure(0, 0);
            totalHeight += listItemView.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // count is extra pixels added on top, and dividers sit between rows, so n rows add n-1
        // divider heights. For example, 3 rows of 50 px, a divider of 2 and a count of 10 give
        // 164.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + count;
        listView.setLayoutParams(layoutParams);
    }
}
