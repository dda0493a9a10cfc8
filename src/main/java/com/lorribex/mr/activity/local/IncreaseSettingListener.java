/*
 * Handles the plus button of the layout settings, mirroring the minus button. The checked radio
 * button picks a stored spacing value, which is raised by one step up to a cap, saved, and the
 * text is shown again from the current progress. The default box is ticked only when the new value
 * equals the default, which needs the old value to be one step below it.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

final class IncreaseSettingListener implements View.OnClickListener {
	final LocalTxtReadingActivity activity;
	private final RadioGroup group;
	private final CheckBox box;

	IncreaseSettingListener(LocalTxtReadingActivity activity,
			RadioGroup group, CheckBox box) {
		this.activity = activity;
		this.group = group;
		this.box = box;
	}

	@Override
	public final void onClick(View v) {
		float progress = 0.0F;
		switch (group.getCheckedRadioButtonId()) {
		case R.id.hangju1:
			boolean opt_hj = false;
			// Default 20, step 5, cap 50: six taps from the default give 25, 30, 35, 40, 45 and
			// 50.
			int tsHj = SettingsStore.getInt("ts_hj", 20);
			if (tsHj != 50) {
				tsHj += 5;
				// True only when 15 was stored before the tap.
				if (tsHj == 20) {
					opt_hj = true;
					box.setChecked(opt_hj);
				} else {
					box.setChecked(opt_hj);
				}
				SettingsStore.putInt("ts_hj", tsHj);
				// Progress is read after saving and passed to jumpToProgress, so reading resumes
				// at the same point.
				progress = activity.pageRenderer.getProgress();
				activity.jumpToProgress(progress);
			}
			break;
		case R.id.jianju2:
			boolean opt_zj = false;
			// Default 2, step 2, cap 30, so fourteen taps reach the cap from the default.
			int tsZj = SettingsStore.getInt("ts_zj", 2);
			if (tsZj != 30) {
				tsZj += 2;
				if (tsZj == 2) {
					opt_zj = true;
					box.setChecked(opt_zj);
				} else {
					box.setChecked(opt_zj);
				}
				SettingsStore.putInt("ts_zj", tsZj);
				progress = activity.pageRenderer.getProgress();
				activity.jumpToProgress(progress);
			}
			break;
		case R.id.bianju3:
			boolean opt_hhg = false;
			// Default 3, step 1, cap 8.
			int tsHhg = SettingsStore.getInt("ts_H_BJ", 3);
			if (tsHhg != 8) {
				tsHhg += 1;
				if (tsHhg == 3) {
					opt_hhg = true;
					box.setChecked(opt_hhg);
				} else {
					box.setChecked(opt_hhg);
				}
				SettingsStore.putInt("ts_H_BJ", tsHhg);
				progress = activity.pageRenderer.getProgress();
				activity.jumpToProgress(progress);
			}
			break;
		case R.id.bianju4:
			boolean opt_jjg = false;
			// Default 1, step 1, cap 8. The box is ticked again only when stepping up from 0.
			int tsJjg = SettingsStore.getInt("ts_V_BJ", 1);
			if (tsJjg != 8) {
				tsJjg += 1;
				if (tsJjg == 1) {
					opt_jjg = true;
					box.setChecked(opt_jjg);
				} else {
					box.setChecked(opt_jjg);
				}
				SettingsStore.putInt("ts_V_BJ", tsJjg);
				progress = activity.pageRenderer.getProgress();
				activity.jumpToProgress(progress);
			}
			break;
		}
	}
}
