/*
 * When the default check box becomes checked, this listener resets whichever spacing setting the
 * radio group selects to its default: 20, 2, 3 or 1. These are the same defaults the increase and
 * decrease buttons read with. The text is then shown again from the current progress. Unchecking
 * does nothing.
 */
package com.lorribex.mr.activity.local;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

final class DefaultSettingCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final LocalTxtReadingActivity activity;
	private final RadioGroup group;

	DefaultSettingCheckListener(LocalTxtReadingActivity activity,
			RadioGroup group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			// Read once before the switch. A group with none of the four ids checked changes
			// nothing.
			float progress = activity.pageRenderer
					.getProgress();
			switch (group.getCheckedRadioButtonId()) {
			case R.id.hangju1:
				SettingsStore.putInt("ts_hj", 20);
				activity.jumpToProgress(progress);
				break;
			case R.id.jianju2:
				SettingsStore.putInt("ts_zj", 2);
				activity.jumpToProgress(progress);
				break;
			case R.id.bianju3:
				SettingsStore.putInt("ts_H_BJ", 3);
				activity.jumpToProgress(progress);
				break;
			case R.id.bianju4:
				SettingsStore.putInt("ts_V_BJ", 1);
				activity.jumpToProgress(progress);
				break;
			}
		}
	}
}
