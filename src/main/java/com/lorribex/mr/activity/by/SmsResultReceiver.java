package com.lorribex.mr.activity.by;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorribex.mr.model.AppConfig;

/**
 * Result of the cookie SMS: a failure shows a toast and the error view; once it is delivered the
 * carrier's order page opens in the web view, where the order is confirmed.
 */
final class SmsResultReceiver extends BroadcastReceiver {

	final ByPayActivity activity;

	SmsResultReceiver(ByPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (getResultCode() != Activity.RESULT_OK) {
			activity.toast.showToast("短信发送失败！");
			activity.loadingView.showError();
		} else if (intent.getAction().equals("SMS_DELIVERED_ACTION")) {
			activity.webView.loadUrl(AppConfig.toServer(activity.url));
		}
	}
}
