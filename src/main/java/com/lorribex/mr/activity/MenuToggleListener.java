package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * ZaZhiActivity内部监听器<br>
 * 菜单按钮: 有面板打开时收起面板, 否则关闭菜单
 */
final class MenuToggleListener implements View.OnClickListener {

	final ZaZhiActivity activity;
	private final CheckBox settingsCheck;
	private final CheckBox feedbackCheck;

	MenuToggleListener(ZaZhiActivity activity, CheckBox settingsCheck, CheckBox feedbackCheck, View menuView) {
		this.activity = activity;
		this.settingsCheck = settingsCheck;
		this.feedbackCheck = feedbackCheck;
	}

	@Override
	public final void onClick(View v) {
		if (settingsCheck.isChecked() || feedbackCheck.isChecked()) {
			settingsCheck.setChecked(false);
			feedbackCheck.setChecked(false);
			activity.hidePanels();
		} else {
			activity.hideMenu();
		}
	}
}
