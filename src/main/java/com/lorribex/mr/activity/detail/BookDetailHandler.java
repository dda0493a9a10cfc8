/*
 * Turns the book-detail reply into UI updates on V3DetailBookActivity. Code -1 shows a network
 * toast and the error view. Code 1 parses the string payload into the activity's models, then
 * either renders them or reports a parse error.
 */
package com.lorribex.mr.activity.detail;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.comment.CartonLoader;

final class BookDetailHandler extends Handler {

	final V3DetailBookActivity activity;

	BookDetailHandler(V3DetailBookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Replies that arrive after finish() are dropped.
		if (activity.isFinishing()) {
			return;
		}

		switch (message.what) {
		case -1:
			activity.toaster.showToast(activity.getString(R.string.error_net_weak));
			activity.loadingView.showError();
			break;
		case 1:
			System.out.println((String)message.obj);
			// The four models passed here are what showBookDetail reads next; a false result takes
			// the error branch.
			if (CartonLoader.parseCarton((String) message.obj,
					activity.book, activity.bookChapters, activity.relatedBooks,
					activity.downloadChapters)) {
				activity.showBookDetail();
				activity.loadingView.hide();
			} else {
				activity.toaster.showToast(activity.getString(R.string.error_json));
				activity.loadingView.showError();
			}
			break;
		}
	}
}
