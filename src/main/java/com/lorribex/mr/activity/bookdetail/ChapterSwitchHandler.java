/*
 * Turns a chapter-fetch result into either a failure toast or a reopened reader on the new
 * chapter. The loading dialog is dismissed for every message. For a chapter number it builds the
 * chapter file path, finishes this activity and starts a fresh ZBTxtReadingActivity that carries
 * the book's details, including the activity's chapterTitle and bookTitle fields.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;

final class ChapterSwitchHandler extends Handler {
    final ZBTxtReadingActivity activity;

    ChapterSwitchHandler(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.loadingDialog.dismiss();
        switch (msg.what) {
            case -1:
                this.activity.toast.showToast(this.activity.getString(R.string.zb_recharge_hint1));
                break;
            default:
                // msg.what is the chapter number. With bookId 12 and chapter 5, the path is
                // downloadDir/12/5.t.
                String filePath = new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/").append(this.activity.bookId).append("/").append(msg.what).append(".t").toString();
                // This activity is finished before the new reader is started, so the current
                // screen is replaced by the new one.
                this.activity.finish();
                Intent intent = new Intent();
                intent.setClass(this.activity.context, ZBTxtReadingActivity.class);
                intent.putExtra("path", filePath);
                intent.putExtra("name", this.activity.bookName);
                intent.putExtra("chapid", msg.what);
                intent.putExtra("chapname", this.activity.chapterTitle);
                intent.putExtra("bookid", this.activity.bookId);
                intent.putExtra("frm", this.activity.sourceTag);
                intent.putExtra("chapnum", this.activity.chapterCount);
                intent.putExtra("read_mode", 0);
                intent.putExtra("bookimgurl", this.activity.bookImageUrl);
                intent.putExtra("bookauthor", this.activity.bookAuthor);
                intent.putExtra("bookchapurl", this.activity.bookTitle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                break;
        }
        super.handleMessage(msg);
    }
}
