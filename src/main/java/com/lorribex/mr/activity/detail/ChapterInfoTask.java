/*
 * Resumes reading off the UI thread: it takes the saved chapter index, fetches that chapter's info
 * and hands it to ChapterLoader, which replies to chapterHandler.
 */
package com.lorribex.mr.activity.detail;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ChapterInfo;

final class ChapterInfoTask implements Runnable {

	final V3DetailBookActivity activity;

	ChapterInfoTask(V3DetailBookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// chapterInfo[0] must be numeric, but onClick only checks that it is non-empty: "12"
		// works, while "x" throws NumberFormatException.
		int chapterIndex = Integer.valueOf(activity.chapterInfo[0]);
		ChapterInfo chapterInfo = ChapterLoader.getChapter(activity.bookId, new StringBuilder(
				String.valueOf(chapterIndex)).toString(), activity);
		chapterInfo.setChapIndex(chapterIndex);
		ChapterLoader.loadChapter(chapterInfo, activity.bookId, activity,
				activity.chapterHandler);
	}
}
