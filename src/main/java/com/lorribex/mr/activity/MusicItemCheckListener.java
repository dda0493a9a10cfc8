package com.lorribex.mr.activity;

import android.widget.CompoundButton;

import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.TaskSnapshot;

/**
 * 音乐设置: checking a music (tag = row position, -1 for the current music) makes it the start
 * music: the other boxes are unchecked and its url and row are saved for WelcomeActivity.
 */
final class MusicItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	final PersionSetMusicActivity activity;

	MusicItemCheckListener(PersionSetMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked)
			return;
		int position = ((Integer) buttonView.getTag()).intValue();
		TaskSnapshot music = position == -1 ? activity.currentMusic
				: (TaskSnapshot) activity.musicList.get(position);
		if (music == null)
			return;
		PersionSetMusicActivity.uncheckOthers(activity, position);
		SettingsStore.putString("music_default_path", music.getUrl());
		if (position != -1)
			SettingsStore.putInt("music_bg_index", position);
	}
}
