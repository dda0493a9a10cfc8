/*
 * Runs on the handler's thread to install a new bitmap into FaceCropper's image view, recycle the
 * old one and recenter an unzoomed view. It then releases the latch that the posting thread waits
 * on.
 */
package com.teltetra.view;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapSwapTask implements Runnable {
	final UpdateThenDetectTask parent;
	private final Bitmap bitmap;
	private final CountDownLatch doneLatch;

	BitmapSwapTask(UpdateThenDetectTask parent, Bitmap bitmap,
			CountDownLatch doneLatch) {
		this.parent = parent;
		this.bitmap = bitmap;
		this.doneLatch = doneLatch;
	}

	@Override
	public final void run() {
		// Skips the swap when the bitmap is null or already current; otherwise recycling would
		// destroy the bitmap still on screen.
		if ((this.bitmap != this.parent.owner.bitmap) && (this.bitmap != null)) {
			this.parent.owner.imageView.setBitmapWithMatrix(this.bitmap);
			this.parent.owner.bitmap.recycle();
			this.parent.owner.bitmap = this.bitmap;
		}

		if (this.parent.owner.imageView.getScale() == 1.0F) {
			this.parent.owner.imageView.center();
		}
		this.doneLatch.countDown();
	}
}
