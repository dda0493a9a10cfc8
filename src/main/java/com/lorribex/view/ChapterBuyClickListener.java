package com.lorribex.view;

import android.content.Context;
import android.view.View;

import com.lorribex.mr.network.PayedChaptersTask;
import com.teltetra.view.LoadingDialog;

/**
 * 按章节购买: asks which of the next 30 chapters are paid; PayOptionCallback then opens the batch
 * dialog.
 */
final class ChapterBuyClickListener implements View.OnClickListener {
	private final Context context;
	private final LoadingDialog progress;
	private final String bookid;
	private final String chapterid;
	private final PayOptionCallback handler;

	ChapterBuyClickListener(Context context, LoadingDialog progress,
			String bookid, String chapterid, PayOptionCallback handler) {
		this.context = context;
		this.progress = progress;
		this.bookid = bookid;
		this.chapterid = chapterid;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// 显示请等待
		progress.show();
		new Thread(new PayedChaptersTask(context, bookid, chapterid, 30,
				handler, 1)).start();
	}
}
