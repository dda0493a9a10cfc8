/*
 * Handles a tap on one chapter tab. It stores the tab's 1-based page index and colours this tab
 * yellow and the rest black. It also moves chapPager to the tab's page.
 */
package com.lorribex.mr.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

final class ChapterTabClickListener implements View.OnClickListener {
	final ChapAndMarkActivity activity;
	private final int position;

	ChapterTabClickListener(ChapAndMarkActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(View v) {
		activity.currentPageIndex = (position + 1);
		for (int i = 0; i < activity.pageCount; i++) {
			TextView tabView = (TextView) activity.chapContainer.getChildAt(i);
			if (i == position) {
				tabView.setTextColor(activity.getResources().getColor(
						R.color.font_yellow));
				// The pager is moved inside the loop, once only, when the loop reaches the tapped
				// tab.
				activity.chapPager.setCurrentItem(position);
			} else {
				tabView.setTextColor(Color.BLACK);
			}
		}
	}
}
