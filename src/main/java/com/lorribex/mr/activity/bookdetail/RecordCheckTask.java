/*
 * Worker-thread task that fetches one chapter of a reading record through
 * ChapterLoader.fetchChapterPart and reports to the given handler. It sends 1 when the call
 * returns 1 and 0 for any other result, which are the two codes ReadRecordHandler handles.
 */
package com.lorribex.mr.activity.bookdetail;

import android.os.Handler;

import com.lorribex.mr.chapter.ChapterLoader;

/**
 * 阅读记录是否抓取的监听处理实现类
 *
 */
final class RecordCheckTask implements Runnable {

    final ZBRecordActivity activity;
    private final String bookId;
    private final int chapterId;
    private final String chapterUrl;
    private final Handler handler;

    RecordCheckTask(final ZBRecordActivity activity, final String bookId, final int chapterId, final String chapterUrl, final Handler handler) {
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterUrl = chapterUrl;
        this.handler = handler;
    }


    public final void run() {
        if (ChapterLoader.fetchChapterPart(bookId, chapterId, chapterUrl) == 1)
            handler.sendEmptyMessage(1);
        else
            handler.sendEmptyMessage(0);
    }
}
