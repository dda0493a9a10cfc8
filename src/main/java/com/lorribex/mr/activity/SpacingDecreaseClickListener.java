/*
 * Lowers the spacing setting selected in the radio group by one step and returns to the same
 * reading progress. Step and floor per key: ts_hj by 5 to 5, ts_zj by 2 to 0, ts_H_BJ by 1 to 1,
 * ts_V_BJ by 1 to 0. Unset keys read as 20, 2, 3 and 1. The check box is ticked exactly when the
 * new value equals that default.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

final class SpacingDecreaseClickListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;
	private final RadioGroup group;
	private final CheckBox checkBox;

	SpacingDecreaseClickListener(TxtReadingActivity _activity,
			RadioGroup _group, CheckBox _checkbox) {
		super();
		this.activity = _activity;
		this.group = _group;
		this.checkBox = _checkbox;
	}

	public final void onClick(View view) {
		switch (group.getCheckedRadioButtonId()) {
		case 2131296546: 
			int bg = activity.settings.get("ts_hj", 20);
			// The floor is an exact match. With ts_hj at 25, one click gives 20 and ticks the box;
			// at 5 the click returns without saving.
			if (bg == 5) {
				return;
			}
			bg -= 5;
			if (bg == 20) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			activity.settings.put("ts_hj", bg);
			// Progress is read after the new value is stored and passed to jumpToProgress, keeping
			// the reader's place.
			float pro = activity.pageRenderer.getProgress();
			activity.jumpToProgress(pro);
			break;

		case 2131296547: 
			int bg_3 = activity.settings.get("ts_zj", 2);
			// At 0 nothing changes. From 4, one click gives 2, the default, which ticks the box.
			if (bg_3 == 0) {
				return;
			}
			bg_3 -= 2;
			if (bg_3 == 2) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			activity.settings.put("ts_zj", bg_3);
			float pro_3 = activity.pageRenderer.getProgress();
			activity.jumpToProgress(pro_3);
			break;

		case 2131296548: 
			int bg_4 = activity.settings.get("ts_H_BJ", 3);
			if (bg_4 == 1) {
				return;
			}
			bg_4 -= 1;
			if (bg_4 == 3) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			activity.settings.put("ts_H_BJ", bg_4);
			float pro_4 = activity.pageRenderer.getProgress();
			activity.jumpToProgress(pro_4);
			break;
		case 2131296549: 
			int bg_5 = activity.settings.get("ts_V_BJ", 1);
			if (bg_5 == 0) {
				return;
			}
			bg_5 -= 1;
			if (bg_5 == 1) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			activity.settings.put("ts_V_BJ", bg_5);
			float pro_5 = activity.pageRenderer.getProgress();
			activity.jumpToProgress(pro_5);
			break;
		}
	}

}
