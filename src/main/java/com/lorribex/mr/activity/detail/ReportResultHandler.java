/*
 * Shows the outcome of a submitted error report. Code 1 gives a thank-you toast and every other
 * code gives the submit-failed string, using the activity reached through the owning listener.
 */
package com.lorribex.mr.activity.detail;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class ReportResultHandler extends Handler {
	final SubmitReportClickListener owner;

	ReportResultHandler(SubmitReportClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			this.owner.activity.toaster.showToast("提交成功！谢谢您的支持！");
		} else {
			this.owner.activity.toaster.showToast(this.owner.activity.getString(R.string.submit_failed));

		}

		super.handleMessage(message);
	}
}
