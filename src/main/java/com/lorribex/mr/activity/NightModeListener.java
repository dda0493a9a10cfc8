package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * ZaZhiActivity内部监听器<br>
 * 菜单中的"显示"勾选框: 打开字号/亮度/背景面板(底部面板), 同时收起纠错面板
 */
final class NightModeListener implements CompoundButton.OnCheckedChangeListener {

	final ZaZhiActivity activity;
	private final CheckBox otherCheck;
	private final View menuView;

	NightModeListener(ZaZhiActivity activity, CheckBox otherCheck, View menuView) {
		this.activity = activity;
		this.otherCheck = otherCheck;
		this.menuView = menuView;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			otherCheck.setChecked(false);
			activity.hidePanels();
			ZaZhiActivity.setupSettingsView(activity, menuView);
			activity.bottomPanel.setVisibility(View.VISIBLE);
		} else {
			activity.bottomPanel.setVisibility(View.GONE);
		}
	}
}
