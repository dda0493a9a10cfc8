/*
 * Runs on a worker thread to fetch one chapter through ChapterLoader.fetchChapterPart and reports
 * to the activity's chapterHandler.
 */
package com.lorribex.mr.activity.bookdetail;

import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.chapter.ChapterLoader;

/**
 * 章节下载实现类
 *
 */
final class ChapterDownloadTask implements Runnable {

    final ZBDetailedBookActivity activity;
    private final int chapterIndex;
    private final ChapterInfo chapter;

    ChapterDownloadTask(final ZBDetailedBookActivity activity, final int index, final ChapterInfo chapterInfo) {
        this.activity = activity;
        this.chapterIndex = index;
        this.chapter = chapterInfo;
    }


    public final void run() {
        // A return of 1 counts as success, and the chapter index itself becomes the message code
        // so that ChapterOpenHandler can pick the chapter and file path. Any other result sends
        // -1.
        if (ChapterLoader.fetchChapterPart(activity.bookId, this.chapterIndex, (this.chapter.getBookChapUrl()))
                == 1)
            activity.chapterHandler.sendEmptyMessage(this.chapterIndex);
        else
            activity.chapterHandler.sendEmptyMessage(-1);

    }
}
