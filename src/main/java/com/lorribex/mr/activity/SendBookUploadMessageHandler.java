/*
 * Handles upload messages on the handler's thread. Code 2721616 carries a verify code String, and
 * code 2721617 carries a Point whose x is the progress value.
 */
package com.lorribex.mr.activity;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.lorribex.mr.activity.R;

final class SendBookUploadMessageHandler extends Handler {
	final SendBookUploadActivity activity;

	SendBookUploadMessageHandler(final SendBookUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2721616:
			activity.verifyCode = (String) msg.obj;
			// The literal string false marks a failure and shows a toast. Any other value is shown
			// as the code, the upload button is disabled, and InvitationButton is clicked
			// programmatically.
			if (activity.verifyCode.equals("false")) {
				activity.toastDialog.showToast(activity.getString(R.string.gift_upload_fail));
			} else {
				activity.statusView.setText(activity.getString(R.string.gift_upload_code, activity.verifyCode));
				activity.uploadButton.setEnabled(false);
				final Button downButton = (Button) activity
						.findViewById(R.id.InvitationButton);
				downButton.performClick();
			}
			break;
		case 2721617:
			final Point progress = (Point) (msg.obj);
			// Only progress.x is used; y is ignored here.
			activity.progressBar.setProgress(progress.x);
			break;
		default:
			break;
		}
	}
}
