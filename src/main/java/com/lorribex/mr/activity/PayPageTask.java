package com.lorribex.mr.activity;

import com.teltetra.util.HttpUtil;

/**
 * Loads the carrier's order page for the chapter with the session cookie. The page is kept in
 * lastResult for the pay button; message 2 shows it, -2 tells the load failed.
 */
final class PayPageTask implements Runnable {
	final PayActivity activity;

	PayPageTask(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void run() {
		String result = HttpUtil.httpPostWithCookie(activity.url, 8000, activity.cookie);
		if (result.equals("NO")) {
			activity.handler.sendEmptyMessage(-2);
		} else {
			activity.lastResult = result;
			activity.handler.sendEmptyMessage(2);
		}
	}
}
