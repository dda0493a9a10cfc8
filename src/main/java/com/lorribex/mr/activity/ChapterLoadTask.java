package com.lorribex.mr.activity;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ChapterInfo;

/**
 * ZaZhiActivity内部Runnable<br>
 * 读取(必要时先下载)第index章, 结果交给uiHandler
 */
final class ChapterLoadTask implements Runnable {

	final ZaZhiActivity activity;
	private final int index;

	ChapterLoadTask(ZaZhiActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void run() {
		ChapterInfo chapter = ChapterLoader.getChapter(activity.bookId, String.valueOf(index), activity.context);
		if (chapter == null) {
			activity.uiHandler.sendEmptyMessage(-1);
		} else {
			ChapterLoader.loadChapter(chapter, activity.bookId, activity.context, activity.uiHandler);
		}
	}
}
