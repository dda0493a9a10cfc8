/*
 * Runnable that opens one chapter of the activity's book. It reads from the locally cached chapter
 * list when one exists. Otherwise it downloads the list over HTTP, writes it to
 * '<downloadDir>/<bookId>/<bookId>.chap' and reads from that file. Both paths build a ChapterInfo
 * for the requested index, copy in the title and the extra int, and pass it to the chapter
 * package's loader with the activity's context and delayHandler.
 */
package com.lorribex.mr.activity;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

final class ChapterLoader implements Runnable {

	final TxtReadingActivity activity;
	private final int chapterIndex;
	/**
	 * Stored as the ChapterInfo volume name, which ReadingHandler later sends on as the 'path'
	 * extra.
	 */
	private final String chapterTitle;
	/**
	 * Comes in as wordCount and is stored as the chapter word count. ReadingHandler compares this
	 * value with 2 and 1 to choose the page transition.
	 */
	private final int chapterState; 

	ChapterLoader(TxtReadingActivity _activity, int _chapterId,
			String chapName, int wordCount) {
		super();
		this.activity = _activity;
		this.chapterIndex = _chapterId;
		this.chapterTitle = chapName;
		this.chapterState = wordCount;
	}

	public final void run() {
		if (com.lorribex.mr.chapter.ChapterLoader
				.hasChapterCache(activity.bookId)) {
			ChapterInfo info = com.lorribex.mr.chapter.ChapterLoader
					.readChapter(activity.bookId,
							chapterIndex);
			info.setChapIndex(chapterIndex);
			info.setVolumeName(chapterTitle);
			info.setChapWordCount(chapterState);
			com.lorribex.mr.chapter.ChapterLoader
					.loadChapter(info, activity.bookId,
							activity.context, activity.delayHandler);
		} else {
			// no cached chapter list yet: download it and store it before opening
			String content = HttpUtil
					.httpGet(
							"http://203.0.113.10:81/read/api/allCharptersapi.do?cartonId="
									+ activity.bookId,
							8000);
			// A body of exactly "NO" sends message -1 and skips opening the chapter;
			// ReadingHandler answers -1 with a toast.
			if (content.equals("NO")) {
				activity.delayHandler.sendEmptyMessage(-1);
			} else {

				try {
					// The directory is created before the file is written into it. Any exception
					// here is only printed, and control still goes on to readChapter below.
					DirectoryUtil.createDirectory(new StringBuilder(
							String.valueOf(AppConfig.downloadDir)).append("/")
							.append(activity.bookId).toString());
					FileUtils.writeFile(new StringBuilder(
							String.valueOf(AppConfig.downloadDir)).append("/")
							.append(activity.bookId).append("/")
							.append(activity.bookId).append(".chap")
							.toString(), content.getBytes("utf-8"), false);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// These are the same steps as the cached branch, run now that the list has been
				// written to disk.
				ChapterInfo info = com.lorribex.mr.chapter.ChapterLoader
						.readChapter(activity.bookId,
								chapterIndex);
				info.setChapIndex(chapterIndex);
				info.setVolumeName(chapterTitle);
				info.setChapWordCount(chapterState);
				com.lorribex.mr.chapter.ChapterLoader.loadChapter(info,
						activity.bookId, activity.context,
						activity.delayHandler);
			}
		}
	}
}
