package com.lorribex.mr.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells whether an order SMS was sent and delivered (the actions SmsSender broadcasts).
 */
final class SmsReceiver extends BroadcastReceiver {
	final PayActivity activity;

	SmsReceiver(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (getResultCode() != Activity.RESULT_OK) {
			activity.toaster.showToast("短信发送失败！");
		} else if (intent.getAction().equals("SMS_SEND_ACTIOIN")) {
			activity.toaster.showToast("短信已发送");
		} else {
			activity.toaster.showToast("短信已送达");
		}
	}
}
