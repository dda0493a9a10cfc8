/*
 * Handles a tap on one month icon. It stores the month as selectedIndex, resets the icons and
 * marks this icon checked, then passes the month's key from monthKeys to access$1200 and moves the
 * pager to that month.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.ImageView;

final class MonthTabClickListener implements View.OnClickListener {
	final ConsumeMonthActivity activity;
	private final int position;
	private final ImageView imageView;

	MonthTabClickListener(ConsumeMonthActivity activity, int position,
			ImageView imageView) {
		this.activity = activity;
		this.position = position;
		this.imageView = imageView;
	}

	public final void onClick(View v) {
		activity.selectedIndex = position;
		activity.resetIcons();
		this.imageView.setImageResource(R.drawable.consume_month_checked);
		ConsumeMonthActivity.access$1200(activity,
				(String) activity.monthKeys.get(position));

		// The pager moves after selectedIndex is set, so code that reads selectedIndex sees the
		// new month.
		this.activity.pager
				.setCurrentItem(this.activity.selectedIndex);
	}
}
