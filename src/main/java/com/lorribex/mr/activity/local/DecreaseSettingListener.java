/*
 * Handles the minus button of the layout settings. The checked radio button picks one of four
 * stored spacing values, which is lowered by one step and saved, and the text is shown again from
 * the current progress. A value already at its floor is left alone. The default check box ends up
 * ticked only when the new value equals that setting's default.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

final class DecreaseSettingListener implements View.OnClickListener {
	final LocalTxtReadingActivity activity;
	private final RadioGroup group;
	private final CheckBox box;

	DecreaseSettingListener(LocalTxtReadingActivity activity,
			RadioGroup group, CheckBox box) {
		this.activity = activity;
		this.group = group;
		this.box = box;
	}

	@Override
	public final void onClick(View view) {
		float progress = 0.0F;
		switch (group.getCheckedRadioButtonId()) {
		case R.id.hangju1:
			boolean opt_hj = false;
			// Default 20, step 5, floor 5. From the default, three taps give 15, 10 and 5, and a
			// fourth tap does nothing.
			int tsHj = SettingsStore.getInt("ts_hj", 20);
			if (tsHj != 5) {
				tsHj -= 5;
				// Reaching 20 here only happens from 25, which is when the box becomes ticked
				// again.
				if (tsHj == 20) {
					opt_hj = true;
					box.setChecked(opt_hj);
				} else {
					box.setChecked(opt_hj);
				}
				SettingsStore.putInt("ts_hj", tsHj);
				// Progress is read after the store write and handed to jumpToProgress, so reading
				// resumes at the same point under the new value.
				progress = activity.pageRenderer.getProgress();
				activity.jumpToProgress(progress);
			}
			break;
		case R.id.jianju2:
			boolean opt_zj = false;
			// Default 2, step 2, floor 0, so the value only lands back on 2 when it was 4.
			int tsZj = SettingsStore.getInt("ts_zj", 2);
			if (tsZj != 0) {
				tsZj -= 2;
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
			// Default 3, step 1, floor 1.
			int tsHhg = SettingsStore.getInt("ts_H_BJ", 3);
			if (tsHhg != 1) {
				tsHhg -= 1;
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
			// Default 1, step 1, floor 0.
			int tsJjg = SettingsStore.getInt("ts_V_BJ", 1);
			if (tsJjg != 0) {
				tsJjg -= 1;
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
