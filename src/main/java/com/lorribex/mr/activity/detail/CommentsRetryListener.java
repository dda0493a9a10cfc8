package com.lorribex.mr.activity.detail;

import com.lorribex.mr.comment.CommentsLoader;
import com.teltetra.view.RetryListener;

final class CommentsRetryListener implements RetryListener {

	final V3CommentsActivity activity;

	CommentsRetryListener(V3CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		// Shows loading again and reloads with fresh parameters on a new thread; results go to
		// commentsHandler.
		activity.loadingView.showLoading(null);
		new Thread(new CommentsLoader(activity.commentsHandler,
				activity.buildParams())).start();
	}
}
