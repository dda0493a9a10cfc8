/*
 * Shows the outcome of FeedbackPostTask as a toast on the handler's thread. Message 1 shows a
 * fixed success text; any other code, including the 0 posted for a "NO" reply, shows the
 * login_please string.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class FeedbackResultHandler extends Handler{

			FeedbackResultHandler(FeedbackSubmitListener parent) {
				this.parent = parent;
			}

			final FeedbackSubmitListener parent;

			@Override
			public final void handleMessage(Message msg) {
				if (msg.what == 1) {
					parent.activity.messageHelper
							.showToast("\u63d0\u4ea4\u6210\u529f\uff01\u8c22\u8c22\u60a8\u7684\u652f\u6301\uff01");
				} else {
					parent.activity.messageHelper.showToast(parent.activity.getString(
							R.string.login_please));
				}
				super.handleMessage(msg);

			}
		}
