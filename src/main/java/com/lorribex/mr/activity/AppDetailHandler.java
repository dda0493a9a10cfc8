/*
 * Turns a worker's result code into UI changes on AppDetailActivity. Code 0 reports a network
 * failure. Code 1 copies the fetched appInfo fields into the detail views, loads the cover image,
 * enables the download button and adds the screenshots. Both codes dismiss the loading indicator,
 * and any other code changes nothing.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class AppDetailHandler extends Handler {

	final AppDetailActivity activity;

	AppDetailHandler(AppDetailActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dialogHelper.showToast(activity.getString(R.string.network_exception));
			activity.loadingIndicator.dismiss();
			break;
		// appInfo must already be filled when code 1 is sent, because every line of this case
		// reads from it.
		case 1:
			activity.titleView.setText(activity.appInfo.getTitle());
			activity.versionView.setText(activity.appInfo.getStatus());
			activity.categoryView.setText(activity.appInfo.getCategory());
			activity.downloadCountView.setText(activity.appInfo
					.getAuthor());
			activity.developerView.setText(activity.appInfo.getLastChapter());
			activity.descriptionView.setText(activity.appInfo.getIntro());
			activity.dateView.setText(activity.appInfo.getCategory());
			activity.sizeView.setText(activity.appInfo.getCover());
			activity.ratingView.setText(activity.appInfo.getUpdateTime());
			AppDetailActivity.loadAppImage(activity, activity.coverImage, activity.appInfo.getTag());
			activity.downloadButton.setEnabled(true);
			activity.loadingIndicator.dismiss();
			AppDetailActivity.addScreenshots(activity);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
