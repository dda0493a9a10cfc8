/*
 * Turns share results into toasts for the image reader: -2 and -1 show the failure text, 1 shows
 * the success text, and other codes are ignored.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class ImageReadingToastHandler extends Handler {
	
	final ImageReadingActivity activity;

	ImageReadingToastHandler(ImageReadingActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			activity.toaster.showToast(activity.getString(R.string.share_fail));
			break;
		case -1:
			activity.toaster.showToast(activity.getString(R.string.share_fail));
			break;
		case 1:
			activity.toaster.showToast(activity.getString(R.string.share_success));
			break;
		}
	}
}
