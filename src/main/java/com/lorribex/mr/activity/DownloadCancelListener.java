/*
 * When the download progress dialog is cancelled, clears the WelcomeActivity's pendingFlag, so
 * WelcomeDownloadHandler ignores later progress messages from the download thread.
 */
package com.lorribex.mr.activity;

import android.content.DialogInterface;

/**
 * Welcome内部监听器<br>
 * 用于下载时取消下载，终止进度回报<br>
 * 
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final DownloadStartListener owner;

    DownloadCancelListener(DownloadStartListener owner) {
	this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
	this.owner.activity.pendingFlag = false;
    }

}
