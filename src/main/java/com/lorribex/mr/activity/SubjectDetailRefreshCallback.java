/*
 * Retry action that shows the loading state and starts AlbumBooksTask on a new thread. The task
 * gets the album, the category, the books list and activity.handler, which receives its results.
 */
package com.lorribex.mr.activity;

import com.lorribex.mr.network.AlbumBooksTask;
import com.teltetra.view.ActionListener;

final class SubjectDetailRefreshCallback implements ActionListener {
	final SubjetDetailActivity activity;

	SubjectDetailRefreshCallback(final SubjetDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.loadingView.showLoading(null);
		new Thread(new AlbumBooksTask(activity.album, activity.category,
				activity.handler, activity.books)).start();
	}
}
