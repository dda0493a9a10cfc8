/*
 * Runs off the main thread. It fills the activity's chapters list and chapterCount by reloading
 * the list for the book name until a non-empty result appears.
 */
package com.lorribex.mr.activity.local;

import com.lorribex.mr.chapter.ChapterLoader;

// 轮询等待章节列表解析完成：每 2 秒检查一次，完成后向主线程发送刷新消息
final class ChapterLoadRunnable implements Runnable {
    final LocalChapAndMarkActivity activity;

    ChapterLoadRunnable(LocalChapAndMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The loop ends on a non-zero count, when the activity is finishing, or on interrupt.
        // Message 1 is sent in every case, so the handler may receive an empty list.
        while (this.activity.chapterCount == 0 && !this.activity.isFinishing()) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            this.activity.chapters = ChapterLoader.loadChapterList(this.activity.bookName);
            this.activity.chapterCount = this.activity.chapters.size();
        }
        this.activity.handler.sendEmptyMessage(1);
    }
}
