/*
 * Fetches one chapter of the activity's book off the calling thread and reports the outcome to the
 * activity's timerHandler: the chapter number in flag on success, -1 on any failure. It asks the
 * server for the chapter's name and source, stores them in chapterTitle and bookTitle on the
 * activity, then has ChapterLoader fetch the part. Only a return of 1 from fetchChapterPart counts
 * as success.
 */
package com.lorribex.mr.activity.bookdetail;

import org.json.JSONObject;

import com.lorribex.mr.chapter.ChapterLoader;
import com.teltetra.util.HttpUtil;

final class ChapterFetchTask implements Runnable {
    private final int flag;
    final ZBTxtReadingActivity activity;

    ChapterFetchTask(ZBTxtReadingActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void run() {
        String url = "http://203.0.113.10:81/read/api/findSingleChapterapi.do?cartonId=" + this.activity.bookId + "&flag=" + this.flag;
        String json = HttpUtil.httpGet(url, 8000);
        // The literal "NO" from httpGet is treated as a failed request.
        if (!json.equals("NO")) {
            try {
                JSONObject obj = new JSONObject(json);
                this.activity.chapterTitle = obj.getString("name");
                // localSubUrls is preferred and an empty value falls back to subUrls. A missing
                // name or subUrls throws into the catch below and reports -1.
                this.activity.bookTitle = obj.optString("localSubUrls");
                if (this.activity.bookTitle == null || this.activity.bookTitle.equals("")) {
                    this.activity.bookTitle = obj.getString("subUrls");
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.timerHandler.sendEmptyMessage(-1);
                return;
            }
        } else {
            this.activity.timerHandler.sendEmptyMessage(-1);
            return;
        }
        if (this.activity.bookTitle == null || this.activity.bookTitle.equals("")) {
            this.activity.timerHandler.sendEmptyMessage(-1);
            return;
        }
        if (ChapterLoader.fetchChapterPart(this.activity.bookId, this.flag, this.activity.bookTitle) == 1) {
            this.activity.timerHandler.sendEmptyMessage(this.flag);
        } else {
            this.activity.timerHandler.sendEmptyMessage(-1);
        }
    }
}
