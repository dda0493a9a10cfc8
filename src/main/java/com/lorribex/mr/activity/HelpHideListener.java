package com.lorribex.mr.activity;

import android.view.View;

/**
 * ZaZhiActivity内部监听器<br>
 * 点击后隐藏帮助层, 以后不再显示
 */
final class HelpHideListener implements View.OnClickListener {

	final ZaZhiActivity activity;

	HelpHideListener(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.helpLayer.setVisibility(View.GONE);
		activity.prefs.putBoolean("zazhi_read_new_help_show", true);
	}
}
