/*
 * Sends an empty message with what 1 to the given Handler, so the handler's handleMessage runs on
 * the thread whose Looper it is bound to.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;

/**
 * 通知外部线程Handler的内部线程Runnable
 */
final class NotifyHandlerRunnable implements Runnable {
	final ShareItemSelectListener parent;
	private final Handler handler;

	NotifyHandlerRunnable(ShareItemSelectListener parent, Handler hdr) {
		this.parent = parent;
		this.handler = hdr;
	}

	@Override
	public final void run() {
		handler.sendEmptyMessage(1);
	}
}
