/*
 * Applies the comment-list reply to V3CommentsActivity. Code -1 shows the error view and a network
 * toast. Code 1 hides the loader, parses the JSON into the summary and the list, toggles the empty
 * placeholder and refreshes the list.
 */
package com.lorribex.mr.activity.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.comment.CommentsLoader;

final class CommentsHandler extends Handler {

	final V3CommentsActivity commentsActivity;

	CommentsHandler(V3CommentsActivity activity) {
		commentsActivity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (commentsActivity.isFinishing()) {
			return;
		}

		switch (message.what) {
		case -1:
			commentsActivity.loadingView.showError();
			commentsActivity.commentLoader.showToast(commentsActivity.getString(R.string.error_net_weak));
			break;
		case 1:
			commentsActivity.loadingView.hide();
			System.out.println((String)message.obj);
			CommentsLoader.parseComments((String) message.obj, commentsActivity.commentSummary,
					commentsActivity.comments);
			// This runs after parsing, so a summary count of 0 means the reply held no comments
			// and the placeholder shows.
			if (commentsActivity.commentSummary.getCount() == 0) {
				commentsActivity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				commentsActivity.emptyLayout.setVisibility(View.GONE);
			}
			commentsActivity.notifyDataSetChanged();
			break;
		}
	}

}
