package com.lorribex.mr.activity;

import android.view.View;

/**
 * PointActivity内部监听器<br>
 * 点击"进入"按钮时关闭引导页
 */
final class PointClickListener implements View.OnClickListener {

	final PointActivity activity;

	PointClickListener(PointActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PointActivity.leaveGuide(activity);
	}

}
