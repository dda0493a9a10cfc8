/*
 * Wraps a single ChapterLoader.loadChapter call for the activity's downloadChapters and bookId so
 * it can run as a Runnable, with readHandler passed for results.
 */
package com.lorribex.mr.activity.detail;

import com.lorribex.mr.chapter.ChapterLoader;

final class FetchBookOtherRunnable implements Runnable {
	final V3DetailBookActivity activity;

	@Override
	public void run() {
		ChapterLoader.loadChapter(this.activity.downloadChapters,
				this.activity.bookId, this.activity,
				this.activity.readHandler);
	}

	FetchBookOtherRunnable(V3DetailBookActivity activity) {
		this.activity = activity;
	}
}
