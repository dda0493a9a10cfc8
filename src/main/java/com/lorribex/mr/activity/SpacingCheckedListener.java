/*
 * When the shared check box is ticked, resets the spacing setting selected in the radio group to
 * its default: ts_hj 20, ts_zj 2, ts_H_BJ 3 or ts_V_BJ 1. It then jumps back to the reading
 * progress taken before the change.
 */
package com.lorribex.mr.activity;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

final class SpacingCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final TxtReadingActivity activity;
	private final RadioGroup group;

	SpacingCheckedListener(TxtReadingActivity _activity, RadioGroup _group) {
		super();
		this.activity = _activity;
		this.group = _group;
	}

	public final void onCheckedChanged(CompoundButton button, boolean b) {
		if (b) {
			// Unticking does nothing. The progress is read before the new value is saved, so
			// jumpToProgress returns to the same place.
			float f = activity.pageRenderer.getProgress();
			switch (group.getCheckedRadioButtonId()) {
			case 2131296546: 
				activity.settings.put("ts_hj", 20);
				activity.jumpToProgress(f);
				return;

			case 2131296547: 
				activity.settings.put("ts_zj", 2);
				activity.jumpToProgress(f);
				return;

			case 2131296548: 
				activity.settings.put("ts_H_BJ", 3);
				activity.jumpToProgress(f);
				return;
			case 2131296549: 
				activity.settings.put("ts_V_BJ", 1);
				activity.jumpToProgress(f);
				return;
			}
		}
	}

}
