/*
 * Handles result codes from a chapter request for the detail activity. Codes -3 to -1 each show an
 * error toast, 1 opens the reader on the chapter's downloaded ".t" file, and 2 starts a payment,
 * with 0 in the flag position of both calls. Codes 1 and 2 cast message.obj to ChapterInfo, so the
 * sender must attach one.
 */
package com.lorribex.mr.activity.detail;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.view.ActivityLauncher;

final class ChapterOptionHandler extends Handler {
	final V3DetailBookActivity activity;

	ChapterOptionHandler(V3DetailBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		ChapterInfo chapter;
		switch (message.what) {
		case -3:
			this.activity.toaster.showToast(this.activity
					.getString(R.string.only_wifi));
			break;
		case -2:
			this.activity.toaster.showToast(this.activity
					.getString(R.string.no_sdcard_space));
			break;
		case -1:
			this.activity.toaster.showToast(this.activity
					.getString(R.string.network_error));
			break;
		case 1:
			chapter = (ChapterInfo) message.obj;
			int chapIndex = chapter.getChapIndex();
			// For bookId "42" and chapter index 7, the reader gets downloadDir + "/42/7.t".
			String chapterPath = AppConfig.downloadDir + "/" + this.activity.bookId
					+ "/" + chapIndex + ".t";
			String chapName = chapter.getBookChapName();
			String bookName = this.activity.book.getAuthor();
			int source = Integer.valueOf(this.activity.book.getSource())
					.intValue();
			ActivityLauncher.openReader(this.activity, chapterPath, bookName, chapIndex,
					chapName, this.activity.bookId, source, 0,
					this.activity.book.getRanking(),
					this.activity.book.getGroup(),
					this.activity.book.getNote(),
					this.activity.book.getImageUrl(),
					this.activity.book.getSubtitle());
			break;
		case 2:
			chapter = (ChapterInfo) message.obj;
			int downloadIndex = chapter.getChapIndex();
			String downloadName = chapter.getBookChapName();
			// No break is needed because this is the last case; control falls out of the switch to
			// the dialog dismissal.
			this.activity.helper.startPay(chapter.getChapSize(), 1,
					this.activity.bookId, downloadIndex + "",
					this.activity.book.getAuthor(), downloadName,
					this.activity.book.getRanking(), 0,
					Integer.valueOf(this.activity.book.getSource()).intValue(),
					this.activity.book.getGroup(), this.activity.book.getNote(),
					this.activity.book.getSubtitle(),
					this.activity.book.getImageUrl(), chapter.getChapOrder());
		}

		// This runs for every code, including unknown ones, so the loading dialog always closes.
		this.activity.loadingDialog.dismiss();
	}
}
