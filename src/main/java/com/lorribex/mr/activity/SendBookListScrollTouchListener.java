/*
 * Watches touches on a ScrollView and re-lays out the activity's scrollView when a drag ends. At
 * the bottom, the view is pinned between the header and the download button; after leaving the
 * bottom, it sits only below the header. touchCount counts move events since the last lift, so a
 * tap without movement is ignored. atBottom remembers the last layout applied, so the non-bottom
 * layout is set only once per change. Returning false leaves scrolling itself to the view.
 */
package com.lorribex.mr.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorribex.mr.activity.R;

final class SendBookListScrollTouchListener implements
		View.OnTouchListener {
	private int touchCount;
	private boolean atBottom;
	final SendBookListActivity activity;
	RelativeLayout.LayoutParams layoutParams;

	SendBookListScrollTouchListener(final SendBookListActivity activity) {
		super();
		this.activity = activity;
		touchCount = 0;
		atBottom = false;
		layoutParams = null;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			++touchCount;
			break;
		default:
			break;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && touchCount > 0) {
			touchCount = 0;
			final ScrollView scrollView = (ScrollView) v;
			// Bottom test: with child height 1200, scrollY 700 and view height 500, the check is
			// 1200 <= 1200, so the view counts as at the bottom.
			if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollView
					.getScrollY() + scrollView.getHeight()) {
				atBottom = true;
				layoutParams = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ABOVE,
						R.id.downfileButton);
				layoutParams
						.addRule(RelativeLayout.BELOW, R.id.headdirRelayout);
				activity.scrollView.setLayoutParams(layoutParams);
			} else if (atBottom) {
				layoutParams = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams
						.addRule(RelativeLayout.BELOW, R.id.headdirRelayout);
				activity.scrollView.setLayoutParams(layoutParams);
				atBottom = false;
			}
		}
		return false;
	}

}
