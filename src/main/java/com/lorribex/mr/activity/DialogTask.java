package com.lorribex.mr.activity;

/**
 * Confirms the order on the page loaded last and fetches the bought chapter; fetchPayPage posts
 * the outcome to the handler.
 */
final class DialogTask implements Runnable {
	final PayActivity activity;

	DialogTask(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void run() {
		activity.fetchPayPage(activity.lastResult);
	}
}
