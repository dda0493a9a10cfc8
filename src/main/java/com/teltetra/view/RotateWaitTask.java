/*
 * Background step for FaceCropper.rotate: posts a RotateBitmapTask to the handler and blocks until
 * its latch is released; an interrupt while waiting becomes a RuntimeException.
 */
package com.teltetra.view;

import java.util.concurrent.CountDownLatch;

final class RotateWaitTask implements Runnable {
	final FaceCropper owner;
	private final float rotation;

	RotateWaitTask(FaceCropper owner, float rotation) {
		this.owner = owner;
		this.rotation = rotation;
	}

	@Override
	public final void run() {
		CountDownLatch latch = new CountDownLatch(1);
		this.owner.handler.post(new RotateBitmapTask(this, this.rotation, latch));
		try {
			latch.await();
		} catch (InterruptedException localInterruptedException) {
			throw new RuntimeException(localInterruptedException);
		}
	}
}
