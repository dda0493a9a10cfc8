package com.lorribex.mr.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * PointActivity内部适配器<br>
 * 每页显示pageViews中的一张引导图
 */
final class PointPagerAdapter extends PagerAdapter {

	final PointActivity activity;

	PointPagerAdapter(PointActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(View view, int position, Object obj) {
		((ViewPager) view).removeView((View) activity.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
