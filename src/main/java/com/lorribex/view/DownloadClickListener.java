/*
 * Click listener that shows a loading dialog, then starts a PayedChaptersTask on a new background
 * thread for one book and chapter. The task reports back through the supplied Handler.
 */
package com.lorribex.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.lorribex.mr.network.PayedChaptersTask;
import com.teltetra.view.LoadingDialog;

/**
 * 下载
 * 
 */
final class DownloadClickListener implements View.OnClickListener {
	private final LoadingDialog progress;
	private final Context context;
	private final String bookid;
	private final String chapterid;
	private final Handler handler;

	DownloadClickListener(LoadingDialog progress, Context context,
			String bookid, String chapterid, Handler handler) {
		this.progress = progress;
		this.context = context;
		this.bookid = bookid;
		this.chapterid = chapterid;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// 显示请等待
		progress.show();
		// The dialog is shown on the UI thread before the work moves off it, and nothing here
		// dismisses it. The values 30 and 2 are passed to the task as given.
		PayedChaptersTask asynPayedFirstLoadRunnable = new PayedChaptersTask(
				context, bookid, chapterid, 30, handler, 2);
		new Thread(asynPayedFirstLoadRunnable).start();
	}
}
