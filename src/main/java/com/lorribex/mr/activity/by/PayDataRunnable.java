package com.lorribex.mr.activity.by;

import com.teltetra.util.HttpUtil;

/**
 * Loads the package's order page (url) with the activity's cookie; the page text goes to
 * statusText and what 2 to the handler, or -2 when the page cannot be had.
 */
final class PayDataRunnable implements Runnable {

	final ByPayActivity activity;

	PayDataRunnable(ByPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String result = HttpUtil.httpPostWithCookie(activity.url, 8000, activity.cookie);
		if (result.equals("NO")) {
			activity.handler.sendEmptyMessage(-2);
		} else {
			activity.statusText = result;
			activity.handler.sendEmptyMessage(2);
		}
	}
}
