/*
 * When a different spacing option is picked, sets the shared check box to show whether that
 * option's stored value equals its default: ts_hj 20, ts_zj 2, ts_H_BJ 3, ts_V_BJ 1. These are the
 * same defaults SpacingCheckedListener writes, so the box reads true right after a reset. Unknown
 * ids change nothing.
 */
package com.lorribex.mr.activity;

import android.widget.CheckBox;
import android.widget.RadioGroup;

final class ThemeRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {

	final TxtReadingActivity activity;
	private final CheckBox checkBox;

	ThemeRadioListener(TxtReadingActivity _activity, CheckBox _checkbox) {
		super();
		this.activity = _activity;
		this.checkBox = _checkbox;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		switch (checkedId) {
		default:
			return;

		case 2131296546: 
			// An unset key reads as its default and so also ticks the box.
			int bg = activity.settings.get("ts_hj", 20);
			if (bg == 20) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			break;

		case 2131296547: 
			int bg_3 = activity.settings.get("ts_zj", 2);
			if (bg_3 == 2) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			break;

		case 2131296548: 
			int bg_4 = activity.settings.get("ts_H_BJ", 3);
			if (bg_4 == 3) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			break;
		case 2131296549: 
			int bg_5 = activity.settings.get("ts_V_BJ", 1);
			if (bg_5 == 1) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			break;
		}
	}
}
