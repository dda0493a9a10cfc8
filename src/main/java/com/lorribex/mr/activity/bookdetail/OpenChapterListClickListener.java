/*
 * Closes the options popup and opens ZBChapAndMarkActivity in mode 1 for this book. It passes the
 * book's id, name, source tag, cover, author and chapter count.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.Intent;
import android.view.View;

final class OpenChapterListClickListener implements View.OnClickListener {
    final ZBTxtReadingActivity activity;

    OpenChapterListClickListener(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.closePopup();
        Intent intent = new Intent();
        intent.setClass(this.activity.context, ZBChapAndMarkActivity.class);
        intent.putExtra("bookid", this.activity.bookId);
        intent.putExtra("mode", 1);
        intent.putExtra("frm", this.activity.sourceTag);
        intent.putExtra("name", this.activity.bookName);
        intent.putExtra("bookimgurl", this.activity.bookImageUrl);
        intent.putExtra("bookauthor", this.activity.bookAuthor);
        intent.putExtra("bookchapnum", this.activity.chapterCount);
        // The index is sent one higher than chapterIndex, so a chapterIndex of 0 is sent as 1.
        intent.putExtra("index", this.activity.chapterIndex + 1);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and clears the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
