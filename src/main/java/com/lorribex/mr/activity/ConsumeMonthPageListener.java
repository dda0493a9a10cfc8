/*
 * Keeps the month icons in step with paging: selecting a page clicks the month ImageView at the
 * same index, so a swipe runs the same code as a tap on the month.
 */
package com.lorribex.mr.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

final class ConsumeMonthPageListener implements ViewPager.OnPageChangeListener {
	final ConsumeMonthActivity activity;

	ConsumeMonthPageListener(ConsumeMonthActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int arg0) {
	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public final void onPageSelected(int index) {
		((ImageView) activity.monthViews.get(index)).performClick();
	}
}
