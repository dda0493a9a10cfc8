/*
 * Runnable that only sends an empty message with code 1 to its handler, handing control from the
 * worker thread to the handler's thread.
 */
package com.lorribex.mr.activity;

import android.os.Handler;

final class ShareCompleteRunnable implements Runnable {

	private final Handler handler;
	final SendBookShareCallback owner;

	ShareCompleteRunnable(final SendBookShareCallback owner,
			final Handler handler) {
		super();
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.sendEmptyMessage(1);
	}

}
