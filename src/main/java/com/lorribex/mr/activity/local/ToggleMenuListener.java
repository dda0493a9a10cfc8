package com.lorribex.mr.activity.local;

import android.view.View;

/**
 * The bookmark button: adds the page on display to the book's bookmarks.
 */
final class ToggleMenuListener implements View.OnClickListener {
	final LocalTxtReadingActivity activity;

	ToggleMenuListener(LocalTxtReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LocalTxtReadingActivity.addBookmark(activity);
	}
}
