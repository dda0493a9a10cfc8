package com.lorribex.mr.activity;

import android.content.Intent;
import android.view.View;

/**
 * ZaZhiActivity内部监听器<br>
 * 关闭菜单, 以杂志模式(mode 2)打开阅读设置
 */
final class SettingsClickListener implements View.OnClickListener {

	final ZaZhiActivity activity;

	SettingsClickListener(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideMenu();
		Intent intent = new Intent();
		intent.setClass(activity.context, ReadSettingActivity.class);
		intent.putExtra("mode", 2);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, 1);
	}
}
