/*
 * Click listener that forwards a tap to AppDetailActivity.showScreenshotDialog, passing the
 * activity along with the open type and book list that were captured when the listener was built.
 */
package com.lorribex.mr.activity;

import android.view.View;

import java.util.ArrayList;

final class AppDetailClickListener implements View.OnClickListener {
	final AppDetailActivity activity;
	private final ArrayList books;
	private final int openType;

	AppDetailClickListener(final AppDetailActivity activity,
			final int openType, final ArrayList books) {
		super();
		this.activity = activity;
		this.openType = openType;
		this.books = books;
	}

	@Override
	public final void onClick(final View v) {
		AppDetailActivity.showScreenshotDialog(activity, openType, books);
	}

}
