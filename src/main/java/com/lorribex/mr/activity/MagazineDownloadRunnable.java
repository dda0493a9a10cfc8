package com.lorribex.mr.activity;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ChapterInfo;

/**
 * DetailedZazhiActivity内部Runnable<br>
 * 读取(必要时下载)一期, 结果交给messageHandler
 */
final class MagazineDownloadRunnable implements Runnable {

	final DetailedZazhiActivity activity;
	private final ChapterInfo chapter;

	MagazineDownloadRunnable(DetailedZazhiActivity activity, ChapterInfo chapter) {
		this.activity = activity;
		this.chapter = chapter;
	}

	@Override
	public final void run() {
		ChapterLoader.loadChapter(chapter, activity.magazineId, activity.context, activity.messageHandler);
	}
}
