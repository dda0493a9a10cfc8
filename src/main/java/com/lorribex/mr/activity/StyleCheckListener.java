package com.lorribex.mr.activity;

import android.widget.CheckBox;
import android.widget.RadioGroup;

/**
 * ZaZhiActivity内部监听器<br>
 * 选择背景: 按选中项的位置保存"zz_bg"(0..4), 白天模式下立即换背景
 */
final class StyleCheckListener implements RadioGroup.OnCheckedChangeListener {

	final ZaZhiActivity activity;
	private final CheckBox defaultCheck;

	StyleCheckListener(ZaZhiActivity activity, CheckBox defaultCheck) {
		this.activity = activity;
		this.defaultCheck = defaultCheck;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int bg = group.indexOfChild(group.findViewById(checkedId));
		if (bg < 0) {
			return;
		}
		activity.prefs.putInt("zz_bg", bg);
		defaultCheck.setChecked(bg == 0);
		if (activity.prefs.getInt("day_zazhi", 1) == 1) {
			activity.applyTheme(1);
		}
	}
}
