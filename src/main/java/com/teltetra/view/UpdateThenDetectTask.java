/*
 * Background step for FaceCropper.setBitmap: posts a BitmapSwapTask with the current bitmap to the
 * handler and waits until it has run. It then runs face detection on this worker thread.
 */
package com.teltetra.view;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class UpdateThenDetectTask implements Runnable {
	final FaceCropper owner;

	UpdateThenDetectTask(FaceCropper cropper) {
		this.owner = cropper;
	}

	@Override
	public final void run() {
		CountDownLatch latch = new CountDownLatch(1);
		Bitmap bitmap = owner.bitmap;

		owner.handler.post(new BitmapSwapTask(this, bitmap, latch));
		try {
			latch.await();
		} catch (InterruptedException localInterruptedException) {
			throw new RuntimeException(localInterruptedException);
		}
		this.owner.faceDetectTask.run();
	}

}
