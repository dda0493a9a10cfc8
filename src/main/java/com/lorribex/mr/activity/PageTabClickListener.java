/*
 * Handles a tap on the tab at the given position: sets pageNum, highlights that tab, recolors the
 * rest and moves the chapter pager there. When that changes the page, the pager's page change
 * listener fills the page's list.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.TextView;

final class PageTabClickListener implements View.OnClickListener
{
	private final int position;
	final ChapAndMarkActivity activity;
	PageTabClickListener(ChapAndMarkActivity activity, int position)
	{
		this.activity = activity ;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0)
	{
		activity.pageNum = position + 1;
		for(int i = 0 ; i < activity.pageCount ; i++)
		{
			TextView indexTab = (TextView)activity.pageTabs.getChildAt(i);
			if(i == position)
			{
				indexTab.setTextColor(activity.getResources().getColor(2131034117));
				activity.chapterPager.setCurrentItem(position);
			}
			else
			{
				indexTab.setTextColor(-16777216);
			}
		}
	}
}
