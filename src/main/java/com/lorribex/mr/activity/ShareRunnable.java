/*
 * Worker body that only sends message 1 to the given handler, which makes the handler's own thread
 * run the actual share.
 */
package com.lorribex.mr.activity;

import android.os.Handler;

final class ShareRunnable implements Runnable {
	
	final ShareItemListener owner;
	
	private final Handler handler;
	
	ShareRunnable(ShareItemListener shareItemListener, Handler handler) {
		this.owner = shareItemListener;
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.sendEmptyMessage(1);
	}
}
