package com.lorribex.mr.shujiafragment;

import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.reader.LocalChapterSplitter;

/**
 * Splits the book's text file into chapter files off the UI thread. The splitter reports to
 * handler: 1 when reading can start, -1 when the file is gone, 0 on an error.
 */
final class LocalChapterParseTask implements Runnable {
	final V2LocalShuJiaFragment fragment;
	private final String bookPath;
	private final String name;
	private final LocalChapterHandler handler;
	private final ShelfBook book;

	LocalChapterParseTask(V2LocalShuJiaFragment fragment, String bookPath, String name,
			LocalChapterHandler handler, ShelfBook book) {
		this.fragment = fragment;
		this.bookPath = bookPath;
		this.name = name;
		this.handler = handler;
		this.book = book;
	}

	@Override
	public void run() {
		LocalChapterSplitter.loadLocalChapters(bookPath, name, handler, fragment.dbHelper, book);
	}
}
