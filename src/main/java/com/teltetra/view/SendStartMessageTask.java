/*
 * Posted by AsyncRunTask: sends message 2000 through the parent's handler, ignoring any exception,
 * then releases the latch so the background task can proceed.
 */
package com.teltetra.view;

import java.util.concurrent.CountDownLatch;

final class SendStartMessageTask implements Runnable {
	final AsyncRunTask parent;
	private final CountDownLatch doneLatch;

	SendStartMessageTask(AsyncRunTask parent, CountDownLatch doneLatch) {
		this.parent = parent;
		this.doneLatch = doneLatch;
	}

	@Override
	public final void run() {
		try {
			parent.handler.sendMessage(parent.handler.obtainMessage(2000));
		} catch (Exception e) {

		}
		doneLatch.countDown();
	}

}
