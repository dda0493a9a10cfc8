package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorribex.mr.model.ProgressInfo;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.TaskSnapshot;
import com.teltetra.view.CircleProgressView;

import java.util.List;

/**
 * 音乐设置: 1214836 brings the music list (CoverListTask); the saved start music, else the first,
 * becomes the current music. 0x138976 and 0x138975 report a download's progress and end
 * (FileDownloadTask, position -1 = the current music); the other codes are failures.
 */
final class MusicSettingHandler extends Handler {

	final PersionSetMusicActivity activity;

	MusicSettingHandler(PersionSetMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1214836:
			activity.loadingDialog.dismiss();
			activity.musicList.addAll((List) msg.obj);
			activity.downloadFlags = new int[activity.musicList.size()];
			String saved = SettingsStore.getString("music_default_path", "");
			for (Object item : activity.musicList)
				if (activity.currentMusic == null || ((TaskSnapshot) item).getUrl().equals(saved))
					activity.currentMusic = (TaskSnapshot) item;
			if (activity.currentMusic != null) {
				activity.titleText.setText(activity.currentMusic.getName());
				activity.playButton.setVisibility(View.VISIBLE);
				activity.selectAllBox.setVisibility(View.VISIBLE);
			}
			activity.musicAdapter.notifyDataSetChanged();
			break;
		case 0x138976:
		case 0x138975:
			ProgressInfo info = (ProgressInfo) msg.obj;
			float progress = msg.what == 0x138975 || info.getMax() <= 0 ? 1 : info.getProgress() / info.getMax();
			CircleProgressView view = activity.progressView;
			if (info.getPosition() != -1) {
				View row = activity.musicListView.getChildAt(info.getPosition());
				view = row == null ? null : (CircleProgressView) row.findViewById(R.id.download_progress);
			}
			if (view != null)
				view.setProgress(progress);
			break;
		default:
			activity.loadingDialog.dismiss();
			activity.downloadState = 0;
			break;
		}
		super.handleMessage(msg);
	}
}
