/*
 * On click, closes the current detail screen and opens a book detail screen for the source url of
 * the book captured at construction, passing 1 as the second launcher argument.
 */
package com.lorribex.mr.activity.detail;

import android.view.View;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

final class ReadButtonListener implements View.OnClickListener {
    final V3DetailBookActivity activity;
    private final BookDetail book;

    ReadButtonListener(V3DetailBookActivity activity, BookDetail book) {
        this.activity = activity;
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        String sourceUrl = book.getSourceUrl();
        // finish() only schedules the close, so the activity is still a usable context for the
        // launch on the next line.
        this.activity.finish();
        ActivityLauncher.openBookDetail(this.activity, 1, sourceUrl);
    }
}
