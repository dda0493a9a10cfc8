/*
 * Handles a tap on one page tab by storing its 1-based page number in currentBookPage. It colours
 * that tab with the highlight colour and the others black, then moves the pager to the tab's
 * 0-based index.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.TextView;

final class PageTabClickListener
    implements android.view.View.OnClickListener
{

    final ZBChapAndMarkActivity activity;
    private final int pageIndex;

    PageTabClickListener(ZBChapAndMarkActivity zbchapandmarkactivity, int i)
    {
        activity = zbchapandmarkactivity;
        pageIndex = i;
    }

    @Override
    public final void onClick(View view)
    {
        activity.currentBookPage = pageIndex + 1;
        for (int i = 0; i < activity.pageCount; i++)
        {
            TextView textview = (TextView)activity.pageTabs.getChildAt(i);
            if (i == pageIndex)
            {
                textview.setTextColor(activity.getResources().getColor(0x7f050005));
                // The page switch sits inside the loop, so it happens only when pageIndex is below
                // pageCount.
                activity.pager.setCurrentItem(pageIndex);
            } else
            {
                textview.setTextColor(0xff000000);
            }
        }

    }
}
