/*
 * Serves ConsumeMonthActivity's pager with pages taken straight from listViews. Each View is its
 * own page key: it is added to the container when the page is created and removed when the page is
 * destroyed.
 */
package com.lorribex.mr.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ConsumeMonthPagerAdapter extends PagerAdapter {
	final ConsumeMonthActivity activity;

	private ConsumeMonthPagerAdapter(ConsumeMonthActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored and only passes through to the private constructor.
	 */
	ConsumeMonthPagerAdapter(ConsumeMonthActivity activity, byte dummy) {
		this(activity);
	}

	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) activity.listViews
				.get(position));
	}

	public final int getCount() {
		return activity.listViews.size();
	}

	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView(
				(View) activity.listViews.get(position));
		return activity.listViews.get(position);
	}

	/**
	 * Plain identity works because instantiateItem returns the same View that it added.
	 */
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
