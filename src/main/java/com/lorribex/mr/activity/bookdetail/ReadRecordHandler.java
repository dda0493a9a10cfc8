/*
 * Handles the result of RecordCheckTask for one chosen reading record. Code 1 launches
 * ZBTxtReadingActivity with the record's path, book and chapter details, and code 0 shows a
 * network-error toast. All launch details are fixed at construction, so each handler serves a
 * single record.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

/**
 * 阅读记录监听处理实现类
 *
 */
final class ReadRecordHandler extends Handler {

    final ZBRecordActivity activity;
    private final String path;
    private final String bookName;
    private final int chapterId;
    private final String source;
    private final String chapterName;
    private final String bookId;
    private final int chapterNum;
    private final String coverUrl;
    private final String bookAuthor;
    private final String chapterUrl;

    ReadRecordHandler(final ZBRecordActivity activity, final String path, final String bookName, final int chapterId, final String source, final String chapterName, final String bookId, final int chapterNum,
                      final String coverUrl, final String bookAuthor, final String chapterUrl) {

        this.activity = activity;
        this.path = path;
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.source = source;
        this.chapterName = chapterName;
        this.bookId = bookId;
        this.chapterNum = chapterNum;
        this.coverUrl = coverUrl;
        this.bookAuthor = bookAuthor;
        this.chapterUrl = chapterUrl;
    }

    public final void handleMessage(Message msg) {
        // Once the activity is finishing, nothing is done, not even dismissing the dialog, so no
        // reader or toast starts from a screen that is closing.
        if (!activity.isFinishing()) {
            if (msg.what == 0)
                activity.dialogHelper.showToast(activity.getString(R.string.net_error));
            else if (msg.what == 1) {
                Intent intent = new Intent();
                intent.setClass(activity.context, ZBTxtReadingActivity.class);

                intent.putExtra("path", path);
                intent.putExtra("name", bookName);
                intent.putExtra("chapid", chapterId);
                intent.putExtra("frm", source);
                intent.putExtra("chapname", chapterName);
                intent.putExtra("bookid", bookId);
                intent.putExtra("chapnum", chapterNum);

                // read_mode 1 marks a launch from the reading record, while ChapterOpenHandler
                // passes 0.
                intent.putExtra("read_mode", 1);
                intent.putExtra("bookimgurl", coverUrl);
                intent.putExtra("bookauthor", bookAuthor);
                intent.putExtra("bookchapurl", chapterUrl);

                // 清除多重实例
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                activity.startActivity(intent);
            }
            // The dialog is dismissed for any code, including codes other than 0 and 1.
            activity.loadingDialog.dismiss();
        }
        super.handleMessage(msg);
    }
}
