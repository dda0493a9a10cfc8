/*
 * Serves the ViewPager from activity.pageViews: each page's view is added to the pager when
 * instantiated and removed when destroyed. The view itself is returned as the page key, which is
 * why isViewFromObject is a plain identity check, and the page count follows the list size.
 */
package com.lorribex.mr.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ChapterPagerAdapter extends PagerAdapter
{
	final ChapAndMarkActivity activity ;
	ChapterPagerAdapter(ChapAndMarkActivity activity)
	{
		this.activity = activity ;
	}
	@Override
	public void destroyItem(View view, int position, Object arg2)
	{
		((ViewPager)view).removeView(activity.pageViews.get(position));
	}
	@Override
	public int getCount()
	{
		return activity.pageViews.size();
	}
	@Override
	public Object instantiateItem(View view, int position)
	{
		((ViewPager)view).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}
}
