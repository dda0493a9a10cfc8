package com.lorribex.mr.activity;

import android.view.View;

/**
 * DetailedZazhiActivity内部监听器<br>
 * 关闭纠错对话框
 */
final class MagazineDismissListener implements View.OnClickListener {

	final DetailedZazhiActivity activity;

	MagazineDismissListener(DetailedZazhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.errorPopup.dismiss();
	}
}
