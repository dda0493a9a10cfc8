/*
 * Dialog button handler that starts the update download. It swaps the prompt for a horizontal
 * progress dialog running from 0 to 100, sets pendingFlag, and runs a daemon SimpleRequestTask
 * that posts to activity.handler. Cancelling the progress dialog clears pendingFlag through
 * DownloadCancelListener.
 */
package com.lorribex.mr.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lorribex.mr.network.SimpleRequestTask;

/**
 * Welcome内部监听器<br>
 * 更新处理中启动应用更新文件的下载<br>
 * 
 * 
 */
final class DownloadStartListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    DownloadStartListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.progressDialog = new ProgressDialog(this.activity);
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar that setProgress fills against the max
        // of 100.
        this.activity.progressDialog.setProgressStyle(1);
        this.activity.progressDialog.setCanceledOnTouchOutside(false);
        this.activity.progressDialog.setMax(100);
        this.activity.progressDialog.setTitle("正在下载");
        this.activity.progressDialog.setProgress(0);
        this.activity.progressDialog.show();

        // This is set before the thread starts, so WelcomeDownloadHandler accepts the very first
        // progress message.
        this.activity.pendingFlag = true;

        Thread downloadThread = new Thread(new SimpleRequestTask(
                (String) this.activity.updateInfo.get(1), this.activity.handler,
                this.activity.apkFileName));
        // As a daemon thread, the download does not keep the process alive.
        downloadThread.setDaemon(true);
        downloadThread.start();

        this.activity.progressDialog.setOnCancelListener(new DownloadCancelListener(
                this));
    }

}
