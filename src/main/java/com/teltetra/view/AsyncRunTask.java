/*
 * Wraps a task run on a background thread with two handler messages. It posts a task that sends
 * message 2000 and blocks until that has run. It then runs the task and sends 2001 from a finally
 * block, so 2001 follows even when the task throws.
 */
package com.teltetra.view;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

final class AsyncRunTask implements Runnable {
	final FaceCropper owner;
	private String name;
	private Runnable task;
	Handler handler;

	public AsyncRunTask(FaceCropper cropper, String name, Runnable task,
			Handler handler) {
		this.owner = cropper;
		this.name = name;
		this.task = task;
		this.handler = handler;
	}

	@Override
	public final void run() {
		CountDownLatch latch = new CountDownLatch(1);
		handler.post(new SendStartMessageTask(this, latch));
		try {
			latch.await();
		} catch (InterruptedException localInterruptedException) {
			throw new RuntimeException(localInterruptedException);
		}
		try {
			this.task.run();
		} finally {
			this.handler.sendMessage(this.handler.obtainMessage(2001));
		}
	}

}
