/*
 * Closes the reading menu and opens ChapAndMarkActivity. It passes the book's id, name, chapter
 * count, price fields, author, status and cover URL, plus fixed choice 2 and mode 1. CLEAR_TOP
 * clears any activities above an existing instance of it.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.view.View;

final class ChapterMarkClickListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;

	ChapterMarkClickListener(TxtReadingActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onClick(View view) {
		activity.dismissMenu();
		Intent intent = new Intent();
		intent.setClass(activity.context,
				ChapAndMarkActivity.class);
		intent.putExtra("choice", 2);
		intent.putExtra("bookid", activity.bookId);
		intent.putExtra("mode", 1);
		intent.putExtra("name", activity.bookName);
		intent.putExtra("bookchapnum", activity.chapterCount);
		intent.putExtra("pricestr", activity.priceString);
		intent.putExtra("price", activity.price);
		intent.putExtra("bookauthor", activity.bookAuthor);
		intent.putExtra("bookstatus", activity.bookStatus);
		intent.putExtra("bookimgurl", activity.bookImageUrl);
		// The index extra is one-based, so chapterId 0 is sent as 1.
		intent.putExtra("index", activity.chapterId + 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
