/*
 * Retries the comment request: each tap puts the loading view back into its loading state and
 * starts a fresh thread running CommentsLoader, which replies to commentsHandler.
 */
package com.lorribex.mr.activity.detail;

import com.lorribex.mr.comment.CommentsLoader;
import com.teltetra.view.ActionListener;

final class CommentsRetryListener implements ActionListener {

	final V3CommentsActivity activity;

	CommentsRetryListener(V3CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.loadingView.showLoading(null);
		new Thread(new CommentsLoader(activity.commentsHandler,
				activity.buildParams())).start();
	}
}
