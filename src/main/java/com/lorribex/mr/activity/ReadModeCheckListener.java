package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * ZaZhiActivity内部监听器<br>
 * 菜单中的"报错"勾选框: 打开或收起纠错面板(顶部面板)
 */
final class ReadModeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ZaZhiActivity activity;
	private final CheckBox checkBox;

	ReadModeCheckListener(ZaZhiActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checkBox.isChecked()) {
			activity.hidePanels();
			ZaZhiActivity.setupFeedbackView(activity, activity.topPanel);
			activity.topPanel.setVisibility(View.VISIBLE);
		} else {
			activity.topPanel.setVisibility(View.GONE);
		}
	}
}
