package com.lorribex.mr.activity;

/**
 * Background job for every mode other than 1; its outcome comes back through handler.
 */
final class ChapterDownloadRunnable implements Runnable {
	final ChapterItemClickListener adapter;
	private final com.lorribex.mr.model.ChapterInfo item;

	ChapterDownloadRunnable(ChapterItemClickListener adapter, com.lorribex.mr.model.ChapterInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void run() {
		com.lorribex.mr.chapter.ChapterLoader.loadChapter(item, adapter.activity.bookId,
				adapter.activity.context, adapter.activity.handler);
	}
}
