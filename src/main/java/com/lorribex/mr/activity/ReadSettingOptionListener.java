package com.lorribex.mr.activity;

import android.widget.CompoundButton;

/**
 * Keeps the checked screen-sleep and page-turn choices: the radio's id, which the settings screen
 * checks again when it opens, and the value the reader reads, minutes in "ts_sleep" and the turn
 * mode in "ts_fanye" (1 and 2 curl the page, 0 just shows the next one).
 */
final class ReadSettingOptionListener implements CompoundButton.OnCheckedChangeListener {
	final ReadSettingActivity activity;

	ReadSettingOptionListener(ReadSettingActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (!checked) {
			return;
		}
		switch (button.getId()) {
		case R.id.read_setting_default:
			saveSleep(button.getId(), 2);
			break;
		case R.id.read_setting_two:
			saveSleep(button.getId(), 5);
			break;
		case R.id.read_setting_three:
			saveSleep(button.getId(), 10);
			break;
		case R.id.read_setting_four:
			saveSleep(button.getId(), 30);
			break;
		case R.id.breader_first_no_fanye:
			saveTurn(button.getId(), 1);
			break;
		case R.id.breader_first_two_fanye:
			saveTurn(button.getId(), 2);
			break;
		case R.id.breader_first_one_fanye:
			saveTurn(button.getId(), 0);
			break;
		}
	}

	private void saveSleep(int id, int minutes) {
		activity.prefs.putInt(activity.readMode == 2 ? "zz_sleep_id" : "ts_sleep_id", id);
		activity.prefs.putInt("ts_sleep", minutes);
	}

	private void saveTurn(int id, int mode) {
		activity.prefs.putInt("ts_fanye_id", id);
		activity.prefs.putInt("ts_fanye", mode);
	}
}
