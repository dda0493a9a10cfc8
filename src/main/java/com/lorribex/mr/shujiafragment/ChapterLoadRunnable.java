/*
 * Worker task for one book and chapter, built with the handler that should receive the outcome.
 * The cached and the freshly fetched paths both end in readChapter, setChapIndex and loadChapter,
 * so the handler cannot tell them apart. The fragment is used only to supply the activity context
 * for loadChapter.
 */
package com.lorribex.mr.shujiafragment;

import android.os.Handler;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

/**
 * Uses the local chapter list when one exists. Otherwise it fetches the list and writes it to
 * downloadDir/bookId/bookId.chap, then opens the chapter. Results reach handler through
 * ChapterLoader.loadChapter.
 */
final class ChapterLoadRunnable implements Runnable {
    final V2TuShuShuJiaFragment fragment;
    private final String bookId;
    private final int chapterIndex;
    private final Handler handler;
    
    ChapterLoadRunnable(V2TuShuShuJiaFragment fragment, String bookId, int chapterIndex, Handler handler) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        // With a local list present no request is made.
        if (ChapterLoader.hasChapterCache(this.bookId)) {
            final ChapterInfo chapterInfo = ChapterLoader.readChapter(this.bookId, this.chapterIndex);
            // Forces the returned ChapterInfo to carry the requested index before it is handed on.
            chapterInfo.setChapIndex(this.chapterIndex);
            ChapterLoader.loadChapter(chapterInfo, this.bookId, this.fragment.getActivity(), this.handler);
        }
        else {
            // The request uses the raw bookId as the cartonId query value and an 8000 timeout.
            final String httpGet = HttpUtil.httpGet("http://203.0.113.10:81/read/api/allCharptersapi.do?cartonId=" + this.bookId, 8000);
            // A "NO" reply posts -1 straight to the handler and skips loadChapter.
            if (httpGet.equals("NO")) {
                this.handler.sendEmptyMessage(-1);
            }
            else {
                try {
                    // The directory is created first because the file is written inside it.
                    DirectoryUtil.createDirectory(String.valueOf(AppConfig.downloadDir) + "/" + this.bookId);
                    FileUtils.writeFile(String.valueOf(AppConfig.downloadDir) + "/" + this.bookId + "/" + this.bookId + ".chap", httpGet.getBytes("utf-8"), false);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Reads the list just written, the same sequence as the cached branch.
                final ChapterInfo chapterInfo2 = ChapterLoader.readChapter(this.bookId, this.chapterIndex);
                chapterInfo2.setChapIndex(this.chapterIndex);
                ChapterLoader.loadChapter(chapterInfo2, this.bookId, this.fragment.getActivity(), this.handler);
            }
        }
    }
}
