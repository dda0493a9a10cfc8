/*
 * Receives the outcome of ChapterDownloadTask on the handler's thread and opens the reader. Code
 * -1 only shows a network-error toast. Any other code is taken as a chapter index, from which it
 * builds the chapter file path and launches ZBTxtReadingActivity with the book and chapter
 * details.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;

/**
 * 章节加载处理类
 *
 */
final class ChapterOpenHandler extends Handler {

    final ZBDetailedBookActivity activity;

    ChapterOpenHandler(final ZBDetailedBookActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {

        // The dialog is dismissed before the switch, for success and failure alike, so
        // loadingDialog must be non-null whenever a message arrives.
        activity.loadingDialog.dismiss();

        switch (msg.what) {
            case -1:
                activity.dialogHelper.showToast(activity.getString(R.string.net_error));
                break;
            default:
                // For example, bookId "42" with code 3 yields downloadDir + "/42/3.t".
                String path = AppConfig.downloadDir + "/" + activity.bookId + "/" + msg.what + ".t";
                ChapterInfo chapter = (ChapterInfo) activity.chapters.get(msg.what);
                Intent intent = new Intent();
                intent.setClass(activity, ZBTxtReadingActivity.class);
                intent.putExtra("frm", activity.from);
                intent.putExtra("path", path);
                intent.putExtra("name", activity.bookData.getAuthor());
                intent.putExtra("chapid", msg.what);
                intent.putExtra("chapname", chapter.getBookChapName());
                intent.putExtra("bookid", activity.bookId);

                intent.putExtra("chapnum", activity.chapterCount);
                // read_mode is 0 for launches from this detail screen, while ReadRecordHandler
                // passes 1.
                intent.putExtra("read_mode", 0);
                intent.putExtra("bookimgurl", activity.bookData.getImageUrl());
                intent.putExtra("bookauthor", activity.bookData.getSubtitle());
                intent.putExtra("bookchapurl", chapter.getBookChapUrl());

                // 清除多重实例
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                activity.startActivity(intent);
                break;
        }
        super.handleMessage(msg);
    }
}
