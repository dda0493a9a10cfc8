package com.lorribex.mr.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * PointActivity内部监听器<br>
 * 翻页时更新小圆点，最后一页显示"进入"按钮
 */
final class PointPageChangeListener implements ViewPager.OnPageChangeListener {

	final PointActivity activity;

	PointPageChangeListener(PointActivity activity) {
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
		activity.updateIndicator(position);
		activity.goButton.setVisibility(position == activity.pageViews.size() - 1 ? View.VISIBLE : View.GONE);
	}

}
