/*
 * Keeps the dot indicator of an AppDetailActivity in step with its ViewPager. Only page selection
 * is acted on; the scroll and scroll-state callbacks are left empty.
 */
package com.lorribex.mr.activity;

import android.support.v4.view.ViewPager;

/**
 * 应用详情的ViewPager监听<br>
 * 监听ViewPager页面切换<br>
 * 用于更新提示圆点
 * 
 */
final class AppDetailPageListener implements ViewPager.OnPageChangeListener {

	final AppDetailActivity activity;

	AppDetailPageListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// position is the zero-based index of the page just selected, and it is passed straight to
		// the indicator.
		this.activity.dotIndicator.setCurrentDot(position);
	}

}
