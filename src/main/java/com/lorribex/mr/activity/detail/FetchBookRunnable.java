package com.lorribex.mr.activity.detail;

import com.lorribex.mr.chapter.ChapterLoader;

/**
 * Opens the activity's bookChapters for bookId, passing readHandler as the handler.
 */
final class FetchBookRunnable implements Runnable {
	final V3DetailBookActivity activity;

	@Override
	public void run() {
		ChapterLoader.loadChapter(activity.bookChapters, activity.bookId, activity, activity.readHandler);
	}

	FetchBookRunnable(V3DetailBookActivity activity) {
		this.activity = activity;
	}
}
