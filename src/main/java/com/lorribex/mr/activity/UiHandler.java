package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.view.ActivityLauncher;

/**
 * ZaZhiActivity内部Handler<br>
 * 接收ChapterLoadTask(chapter.ChapterLoader.loadChapter)的结果: 1 打开该章, 2 先购买, 负数为错误
 */
final class UiHandler extends Handler {

	final ZaZhiActivity activity;

	UiHandler(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The pull that asked for the chapter ends whatever the result.
		if (activity.loadDirection == 1) {
			activity.refreshView.headerRefreshComplete();
		} else if (activity.loadDirection == 2) {
			activity.refreshView.footerLoadComplete();
		}
		ChapterInfo chapter;
		switch (msg.what) {
		case 1:
			chapter = (ChapterInfo) msg.obj;
			// The reader takes the chapter path without ".t"; it adds ".t" and ".p" itself.
			String path = chapter.getVolumeName();
			activity.saveReadingProgress();
			activity.finish();
			ActivityLauncher.openMagazine(activity.context, path.substring(0, path.length() - 2), activity.bookName,
					chapter.getChapIndex(), chapter.getBookChapName(), activity.bookId, activity.chapterTotal,
					activity.readMode, activity.price, activity.priceStr, activity.bookStatus,
					activity.bookImgUrl, activity.bookAuthor);
			break;
		case 2:
			// Mode 2 is the magazine order type, as the chapter list passes it.
			chapter = (ChapterInfo) msg.obj;
			activity.networkHelper.startPay(chapter.getChapSize(), 2, activity.bookId,
					String.valueOf(chapter.getChapIndex()), activity.bookName, chapter.getBookChapName(),
					activity.price, activity.readMode, activity.chapterTotal, activity.priceStr,
					activity.bookStatus, activity.bookAuthor, activity.bookImgUrl, chapter.getChapOrder());
			break;
		case -2:
			activity.messageHelper.showToast(activity.getString(R.string.msg_chapter_err2));
			break;
		default:
			activity.messageHelper.showToast(activity.getString(R.string.msg_connectserver_err));
			break;
		}
	}
}
