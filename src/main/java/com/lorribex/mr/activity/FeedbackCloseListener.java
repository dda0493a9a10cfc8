package com.lorribex.mr.activity;

import android.view.View;

/**
 * ZaZhiActivity内部监听器<br>
 * 关闭纠错面板
 */
final class FeedbackCloseListener implements View.OnClickListener {

	final ZaZhiActivity activity;

	FeedbackCloseListener(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.topPanel.setVisibility(View.GONE);
	}
}
