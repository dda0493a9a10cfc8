package com.lorribex.mr.activity;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

/**
 * As local/DirScrollListener: at the bottom the list ends above the selection bar so the last rows
 * stay visible; elsewhere it reaches down under the bar.
 */
final class ScanResultScrollListener implements AbsListView.OnScrollListener {
	final ScanResultActivity activity;

	ScanResultScrollListener(ScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.scan_result_top_layout);
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				layoutParams.addRule(RelativeLayout.ABOVE, R.id.scan_result_empty_layout);
			}
			activity.listView.setLayoutParams(layoutParams);
		}
	}
}
