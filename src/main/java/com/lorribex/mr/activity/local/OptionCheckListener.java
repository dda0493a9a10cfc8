/*
 * Keeps one check box in step with a radio group of layout options. When hangju1, jianju2, bianju3
 * or bianju4 is chosen, the box is checked only if that option's stored setting (ts_hj, ts_zj,
 * ts_H_BJ or ts_V_BJ) equals the value also used as its fallback: 20, 2, 3 or 1 respectively.
 */
package com.lorribex.mr.activity.local;

import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

final class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final CheckBox checkBox;
	final LocalTxtReadingActivity activity;
	
	OptionCheckListener(LocalTxtReadingActivity activity,CheckBox paramCheckBox) {this.activity = activity;
	
	checkBox = paramCheckBox;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Any other checked id leaves the check box as it is.
		default:
			return;
		case R.id.hangju1:
			int hjSetting = SettingsStore.getInt("ts_hj", 20);
			if (hjSetting == 20) {
				checkBox.setChecked(true);
				return;
			}
			checkBox.setChecked(false);
			return;
		case R.id.jianju2:
			if (SettingsStore.getInt("ts_zj", 2) == 2) {
				checkBox.setChecked(true);
				return;
			}
			checkBox.setChecked(false);
			return;
		case R.id.bianju3:
			int diMian = SettingsStore.getInt("ts_H_BJ", 3);
			if (diMian == 3) {
				checkBox.setChecked(true);
				return;
			}
			checkBox.setChecked(false);
			return;
		case R.id.bianju4:
			int wenZiHang = SettingsStore.getInt("ts_V_BJ", 1);
			if (wenZiHang == 1) {
				checkBox.setChecked(true);
				return;
			}
			checkBox.setChecked(false);
			return;
		}
		
	}
}
