/*
 * Shows a toast for each upload result code. Code 1 uses one string resource, codes -1 and -2
 * share another, and any other code shows nothing. The strings are looked up by numeric resource
 * id.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

final class SendBookUploadResultHandler extends Handler {
	final SendBookUploadActivity activity;

	SendBookUploadResultHandler(final SendBookUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case -1:
			activity.toastDialog.showToast(activity
					.getString(2131165270));
			break;
		case 1:
			activity.toastDialog.showToast(activity
					.getString(2131165269));
			break;
		case -2:
			activity.toastDialog.showToast(activity
					.getString(2131165270));
			break;
		default:
			break;
		}
	}

}
