/*
 * When the chapter pager lands on a page, highlights that page's tab and paints the others black.
 * It then scrolls the tab strip so the chosen tab starts at the left edge, and fills the page's
 * ListView if chapterData has entries for it. currentBookPage is kept 1-based, while the pager
 * index is 0-based.
 */
package com.lorribex.mr.activity.bookdetail;

import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.adapter.ListItemAdapter;

import java.util.List;

final class PageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final ZBChapAndMarkActivity activity;

    PageChangeListener(ZBChapAndMarkActivity zbchapandmarkactivity)
    {
        activity = zbchapandmarkactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        activity.currentBookPage = i + 1;
        int j = 0;
        for (int k = 0; k < activity.pageCount; k++)
        {
            TextView textview = (TextView)activity.pageTabs.getChildAt(k);
            if (k == i)
                textview.setTextColor(activity.getResources().getColor(0x7f050005));
            else
                textview.setTextColor(0xff000000);
            // The scroll offset is the sum of the measured widths of the tabs before the selected
            // one; for example, tabs 80 and 90 wide followed by index 2 selected give 170.
            if (k < i)
                j += textview.getMeasuredWidth();
        }

        activity.scrollView.scrollTo(j, 0);
        if (activity.chapterData.containsKey(Integer.valueOf(activity.currentBookPage)))
        {
            ((ListView)activity.pageViews.get(i)).setAdapter(new ListItemAdapter((List)activity.chapterData.get(Integer.valueOf(activity.currentBookPage)), activity.context, false));
            ((ListView)activity.pageViews.get(i)).setOnItemClickListener(new ChapterItemClickListener(activity));
        }
        activity.pager.getAdapter().notifyDataSetChanged();
    }
}
