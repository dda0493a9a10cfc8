/*
 * Music settings screen that fetches a music list on a background thread and lets the user play,
 * download and select background tracks. Network tasks report back through downloadHandler, and
 * the list rows and top controls share the same click and check listeners. Those listeners and the
 * handler reach this activity's state through the static helpers. downloadFlags and downloadState
 * keep each track from being downloaded more than once.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.MusicAdapter;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.TaskSnapshot;
import com.lorribex.mr.network.CoverListTask;
import com.lorribex.mr.network.FileDownloadTask;
import com.lorribex.view.FreeListView;
import com.teltetra.view.CircleProgressView;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐设置
 */
public class PersionSetMusicActivity extends BaseActivity {
	private CheckBox musicSwitch;
	TextView titleText;
	FreeListView musicListView;
	List musicList;
	MusicAdapter musicAdapter;
	SettingsStore settingsHelper;
	
	String musicDir;
	LoadingDialog loadingDialog;
	/**
	 * Per-position download markers: 0 means no download started, and playOrDownloadMusic sets a
	 * slot to 1 when it starts a download thread.
	 */
	int[] downloadFlags;
	/**
	 * Same 0/1 marker as downloadFlags, but for the current music (position -1).
	 */
	int downloadState = 0;
	ImageView playButton;
	CheckBox selectAllBox;
	CircleProgressView progressView;
	TaskSnapshot currentMusic;
	/**
	 * Starts true; in this class only disablePlayback clears it.
	 */
	boolean canPlay = true;
	
	private View.OnClickListener itemClickListener = new MusicItemClickListener(this);
	private CompoundButton.OnCheckedChangeListener itemCheckListener = new MusicItemCheckListener(this);
	Handler downloadHandler = new MusicSettingHandler(this);

	// Unchecks every list item except the given position; any real position also unchecks the top box
	static void uncheckOthers(PersionSetMusicActivity activity, int position) {
		if (position != -1) {
			activity.selectAllBox.setChecked(false);
		}
		int childCount = activity.musicListView.getChildCount();
		for (int index = 0; index < childCount; index++) {
			if (index != position) {
				((CheckBox) activity.musicListView.getChildAt(index).findViewById(R.id.itemCheckBox)).setChecked(false);
			}
		}
	}

	/**
	 * Plays from musicDir without starting any download.
	 */
	static void playMusic(PersionSetMusicActivity activity, String name) {
		Location.playMusic(activity.musicDir, name);
	}

	// Plays the music and starts its download once; position -1 stands for the current music
	static void playOrDownloadMusic(PersionSetMusicActivity activity, String name, int position) {
		Location.playMusic(activity.musicDir, name);
		// Example: position 3 with downloadFlags[3] == 0 starts a download and sets the flag to 1,
		// so a second tap on row 3 only plays.
		if (position == -1) {
			if (activity.downloadState == 0) {
				// The position goes to the task with the handler, so -1 is passed back for the
				// current music.
				new Thread(new FileDownloadTask(activity.musicDir, activity.currentMusic.getUrl(), position, activity.downloadHandler)).start();
				activity.downloadState = 1;
			}
		} else if (activity.downloadFlags[position] == 0) {
			TaskSnapshot music = (TaskSnapshot) activity.musicList.get(position);
			new Thread(new FileDownloadTask(activity.musicDir, music.getUrl(), position, activity.downloadHandler)).start();
			activity.downloadFlags[position] = 1;
		}
	}

	static void disablePlayback(PersionSetMusicActivity activity) {
		activity.canPlay = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persion_music_setting);
		
		settingsHelper = new SettingsStore(this);
		
		musicSwitch = (CheckBox) findViewById(R.id.musicSwitch);
		titleText = (TextView) findViewById(R.id.titileText);
		playButton = (ImageView)findViewById(R.id.playButton);
		// Tag -1 matches the position that playOrDownloadMusic treats as the current music.
		playButton.setTag(-1);
		playButton.setOnClickListener(itemClickListener);
		selectAllBox = (CheckBox)findViewById(R.id.selectAllBox);
		selectAllBox.setTag(-1);
		selectAllBox.setOnCheckedChangeListener(itemCheckListener);
		progressView = (CircleProgressView) findViewById(R.id.progressView);
		// Restores the saved "isOpenMusic" value, which defaults to off.
		musicSwitch.setChecked(SettingsStore.getBoolean("isOpenMusic", false));
		// Starts empty and is shared by reference with the adapter.
		musicList = new ArrayList();
		musicListView = (FreeListView)findViewById(R.id.musicList);
		musicAdapter = new MusicAdapter(this,musicList,itemClickListener,itemCheckListener);

		musicListView.setAdapter(musicAdapter);
		loadingDialog = new LoadingDialog(this);
		// Attached after the saved state is restored, so the setChecked call above does not fire
		// this listener.
		musicSwitch.setOnCheckedChangeListener(new MusicSwitchListener(this));

		// 音乐存储路径
		musicDir = Location.getCacheDirectory(this) + "/music/";
		// Both controls start hidden while the loading dialog opens.
		playButton.setVisibility(View.INVISIBLE);
		selectAllBox.setVisibility(View.INVISIBLE);
		loadingDialog.showMessage("获取音乐列表");
		// Fetches the list off the main thread and reports its result to downloadHandler.
		new Thread(new CoverListTask(this, downloadHandler, "http://203.0.113.10:81/read/api/bgMusicapi.do")).start();
	}
	
	public void persionMusicSet(View v) {
		v.getId();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// With the switch off, leaving the screen stops playback; with it on, music keeps playing
		// after the activity is destroyed.
		if(!musicSwitch.isChecked()){
			if (Location.mediaPlayer.isPlaying())
				Location.stopMusic();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics session is paused and resumed with the screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
