/*
 * When the chapter pager settles on a page, this sets the 1-based pageNum and highlights the
 * selected tab in red while the others turn black. It then scrolls the tab strip past the tabs
 * before the selected one and fills that page's ListView with its slice of activity.chapters.
 */
package com.lorribex.mr.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.ListItemAdapter;

import java.util.List;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{  
	final ChapAndMarkActivity activity;
	PageChangeListener(ChapAndMarkActivity activity)
	{
		this.activity = activity ;
	}
    public void onPageSelected(int position)
    {
    	activity.pageNum = position + 1;
    	int scrollX = 0;
    	for(int i = 0 ; i < activity.pageCount ; i++)
    	{
    		TextView tv = (TextView)activity.pageTabs.getChildAt(i);
    		if(i == position)
    		{
    			tv.setTextColor(activity.getResources().getColor(R.color.red));
    		}
    		else
    		{
    			tv.setTextColor(Color.BLACK);
    		}
    		if(i < position)
    		{
    			// The scroll offset is the sum of the measured widths of all tabs before the
    			// selected one.
    			scrollX+=tv.getMeasuredWidth();
    		}
    	}
    	activity.chapterTabScroll.scrollTo(scrollX, 0);
    	List pageCList=null;
    	// Page n covers indexes (n-1)*pageSize up to n*pageSize, cut at the list end: with
    	// pageSize 50 and 120 chapters, position 2 gives subList(100, 120). A page that starts at
    	// or past the end is left unfilled.
    	if(activity.chapters.size()>(activity.pageNum - 1)*activity.pageSize)
    	{
    		if(activity.chapters.size()<activity.pageNum*activity.pageSize)
    		{
    			pageCList = activity.chapters.subList((activity.pageNum - 1) * activity.pageSize, activity.chapters.size());
    			((ListView)activity.pageViews.get(position)).setAdapter(new ListItemAdapter(pageCList, activity.context, false));
				((ListView)activity.pageViews.get(position)).setOnItemClickListener(new PageItemClickListener(activity));
    		}
    		else
    		{
    			pageCList = activity.chapters.subList((activity.pageNum - 1) * activity.pageSize, activity.pageNum * activity.pageSize);
    			((ListView)activity.pageViews.get(position)).setAdapter(new ListItemAdapter(pageCList, activity.context, false));
    			((ListView)activity.pageViews.get(position)).setOnItemClickListener(new PageItemClickListener(activity));
    		}
    	}
    }
    public void onPageScrollStateChanged(int arg0)
    {
    }
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }
}
