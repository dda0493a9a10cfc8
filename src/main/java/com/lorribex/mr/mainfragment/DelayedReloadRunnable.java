/*
 * Sleeps 200 ms on the thread that runs it, then sends an empty message with what 1 to the
 * V2WeiReadFragment's resultHandler.
 */
package com.lorribex.mr.mainfragment;

/**
 * 延迟重新加载数据线程
 */
final class DelayedReloadRunnable implements Runnable {
	final V2WeiReadFragment fragment;

	DelayedReloadRunnable(V2WeiReadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
        public final void run() {
                try {
                        Thread.sleep(200L);
                } catch (InterruptedException e) {
                		// An interrupted sleep only prints the trace; the message below is still
                		// sent.
                		e.printStackTrace();	
                }
                fragment.resultHandler.sendEmptyMessage(1);
        }
}
