/*
 * Handles StartPageLoadRunnable results. Code 1380917 stores the content string under
 * personPicture in settings, while 1380918 stores nothing. Both show a toast, and the loading
 * indicator is dismissed after every message, unknown codes included.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

final class StartPageSettingMessageHandler extends Handler {

	final StartPageSettingActivity activity;

	StartPageSettingMessageHandler(
			final StartPageSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1380917:
			final String content = (String) msg.obj;
			activity.settings.putString("personPicture", content);
			activity.toastDialog.showToast("");
			break;
		case 1380918:
			activity.toastDialog.showToast("");
			break;
		default:
			break;
		}
		StartPageSettingActivity.dismissLoading(activity);
	}

}
