package com.lorribex.mr.activity;

import android.view.View;

import com.lorribex.mr.model.TaskSnapshot;

/**
 * 音乐设置: a tap on a play button (its tag is the row position, -1 for the current music) plays
 * that music and starts its download once, while playing is allowed.
 */
final class MusicItemClickListener implements View.OnClickListener {

	final PersionSetMusicActivity activity;

	MusicItemClickListener(PersionSetMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.canPlay)
			return;
		int position = ((Integer) v.getTag()).intValue();
		TaskSnapshot music = position == -1 ? activity.currentMusic
				: (TaskSnapshot) activity.musicList.get(position);
		if (music != null)
			PersionSetMusicActivity.playOrDownloadMusic(activity, music.getUrl(), position);
	}
}
