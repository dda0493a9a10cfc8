package com.lorribex.mr.shujiafragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ShelfBook;

/**
 * Receives LocalChapterSplitter's results on the main thread and holds what is needed to open the
 * local reader once the first chapter file is written.
 */
final class LocalChapterHandler extends Handler {
	final V2LocalShuJiaFragment fragment;
	private final ShelfBook book;
	private final String path;
	private final String name;
	private final int chapterId;
	private final int chapterNum;

	LocalChapterHandler(V2LocalShuJiaFragment fragment, ShelfBook book, String path, String name,
			int chapterId, int chapterNum) {
		this.fragment = fragment;
		this.book = book;
		this.path = path;
		this.name = name;
		this.chapterId = chapterId;
		this.chapterNum = chapterNum;
	}

	@Override
	public void handleMessage(final Message message) {
		// 1 opens the reader. A long book is opened while it is still being split, and the splitter
		// has put the chapter name into the book's last chapter ("0#0.00f#<name>#local"); else the
		// name comes from the finished chapter list. -1 (file gone) and 0 (split failed) show a
		// message.
		switch (message.what) {
			case 1: {
				String chapterName = book.getLastChapter().split("#")[2];
				if (chapterName.equals("未知")) {
					chapterName = ChapterLoader.readChapterPart(name, chapterId);
				}
				fragment.openLocalReader(fragment.getActivity(), path, name, chapterId, chapterName, chapterNum);
				break;
			}
			case -1: {
				fragment.asyncLoader.showToast("本地文件已经被删除!");
				break;
			}
			case 0: {
				fragment.asyncLoader.showToast("断章失败!");
				break;
			}
		}
		super.handleMessage(message);
		fragment.progressDialog.dismiss();
	}
}
