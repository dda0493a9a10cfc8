package com.lorribex.mr.activity;

import android.widget.CompoundButton;

/**
 * Keeps the reading switches: turning by tapping the page edges ("zc") and by the volume keys
 * ("yl") as 1 or 0, and buying the next chapters without asking ("cm_auto_pay").
 */
final class ReadSettingToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ReadSettingActivity activity;

	ReadSettingToggleListener(ReadSettingActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (button.getId()) {
		case R.id.read_zc_switch:
			activity.prefs.putInt("zc", checked ? 1 : 0);
			break;
		case R.id.read_yl_switch:
			activity.prefs.putInt("yl", checked ? 1 : 0);
			break;
		case R.id.read_auto_pay_switch:
			activity.prefs.putBoolean("cm_auto_pay", checked);
			break;
		}
	}
}
