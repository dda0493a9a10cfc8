/*
 * Closes the reading menu and opens the chapter and bookmark list for the current book, passing
 * the chapter count and the current chapter.
 */
package com.lorribex.mr.activity.local;

import android.content.Intent;
import android.view.View;

final class OpenChapterListListener implements View.OnClickListener {
	final LocalTxtReadingActivity activity;

	OpenChapterListListener(LocalTxtReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissMenu();
		Intent intent = new Intent();
		intent.setClass(activity.context, LocalChapAndMarkActivity.class);
		intent.putExtra("mode", 1);
		intent.putExtra("name", activity.bookName);
		intent.putExtra("bookchapnum", activity.chapterCount);
		// chapterIndex is 0-based, while the list screen reads "index" as 1-based. Chapter index
		// 50 becomes 51 and lands on page 2.
		intent.putExtra("index", activity.chapterIndex + 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
