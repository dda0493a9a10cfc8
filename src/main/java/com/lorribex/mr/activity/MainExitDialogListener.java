/*
 * Exit button handler for a V2MainActivity dialog. It dismisses the dialog, stops Location's music
 * and releases its media player if set, stops ShareSDK, finishes the activity, and then kills the
 * process.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

/**
 * V2MainActivity内部监听器<br>
 * 用于响应选择或返回键要求退出APP时的点击事件<br>
 * 关闭对话框并退出APP<br>
 * 
 * 
 */
final class MainExitDialogListener implements View.OnClickListener {

    final V2MainActivity activity;

    MainExitDialogListener(V2MainActivity activity, Dialog dialog) {
	this.activity = activity;
	this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public final void onClick(View v) {

	this.dialog.dismiss();

	Location.stopMusic();
	if (Location.mediaPlayer != null) {
	    Location.mediaPlayer.release();
	}
	ShareSDK.stopSDK(this.activity);
	this.activity.finish();

	// Killing the process comes last, so every cleanup step above runs first; this also ends all
	// remaining threads and static state.
	android.os.Process.killProcess(android.os.Process.myPid());

    }

}
