/*
 * Waits 200 ms, then sends what 1 to the V2WeiReadFragment's resultHandler. An interruption is
 * printed and the message is still sent.
 */
package com.lorribex.mr.mainfragment;

/**
 * 延迟刷新线程
 */
final class DelayedRefreshRunnable implements Runnable {
	final V2WeiReadFragment fragment;

	DelayedRefreshRunnable(V2WeiReadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
			try {
					Thread.sleep(200L);
			} catch (InterruptedException e) {
					e.printStackTrace();	
			}
				this.fragment.resultHandler.sendEmptyMessage(1);
	}
}
