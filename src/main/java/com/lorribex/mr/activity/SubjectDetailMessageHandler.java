/*
 * Updates the subject detail screen from album load results. Codes 0 and -1 each show a toast from
 * a numeric string resource and switch the loading view to its error state. Code 1 hides the
 * loading view and fills the title, cover, intro and book list from album.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.adapter.RankedListAdapter;
import com.teltetra.util.ListViewUtils;

final class SubjectDetailMessageHandler extends Handler {

	final SubjetDetailActivity activity;

	SubjectDetailMessageHandler(final SubjetDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.toastDialog.showToast(activity
					.getString(2131165251));
			activity.loadingView.showError();
			break;
		case -1:
			activity.toastDialog.showToast(activity
					.getString(2131165254));
			activity.loadingView.showError();
			break;
		case 1:
			activity.loadingView.hide();
			// name, imageUrl and extra are copied into activity fields first, so the activity
			// keeps them after this message.
			activity.name = activity.album.getName();
			activity.imageUrl = activity.album.getCover();
			activity.extra = activity.album.getIntro();
			activity.titleView.setText(activity.name);
			SubjetDetailActivity.loadImage(activity, activity.imageView, activity.imageUrl);
			activity.countView.setText(activity.extra);
			// The adapter is rebuilt over books each time code 1 arrives, so a refresh shows the
			// reloaded list.
			activity.listView.setAdapter(new RankedListAdapter(
					activity.context, activity.books));
			activity.listView
					.setOnItemClickListener(new SubjectDetailItemClickListener(activity));
			ListViewUtils.fitListViewHeight(activity.listView, 1);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
