package com.lorribex.mr.activity;

import android.widget.CompoundButton;

import com.lorribex.mr.model.SettingsStore;

/**
 * 音乐设置: the switch saves whether the start music plays; switching it off stops the music and
 * playing from this screen.
 */
final class MusicSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final PersionSetMusicActivity activity;

	MusicSwitchListener(PersionSetMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsStore.putBoolean("isOpenMusic", isChecked);
		if (isChecked) {
			activity.canPlay = true;
		} else {
			Location.stopMusic();
			PersionSetMusicActivity.disablePlayback(activity);
		}
	}
}
