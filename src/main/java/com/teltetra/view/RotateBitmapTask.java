/*
 * Runs on the handler thread to rotate FaceCropper's bitmap by degrees into a new bitmap, show it,
 * and make the first highlight the visible crop window. The latch is released in finally, so the
 * waiting RotateWaitTask resumes even when creating the bitmap throws.
 */
package com.teltetra.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.CountDownLatch;

final class RotateBitmapTask implements Runnable {
	final RotateWaitTask parent;
	private final float degrees;
	private final CountDownLatch doneLatch;

	RotateBitmapTask(RotateWaitTask parent, float degrees,
			CountDownLatch doneLatch) {
		this.parent = parent;
		this.degrees = degrees;
		this.doneLatch = doneLatch;
	}

	@Override
	public final void run() {
		try {
			Matrix m = new Matrix();
			m.setRotate(degrees);
			// The result's size follows the rotated bounds, so 400x300 rotated by 90 gives
			// 300x400.
			Bitmap rotated = Bitmap.createBitmap(parent.owner.bitmap, 0, 0,
					parent.owner.bitmap.getWidth(),
					parent.owner.bitmap.getHeight(), m, false);
			parent.owner.bitmap = rotated;
			parent.owner.imageView.setBitmap(rotated);
			if (parent.owner.imageView.highlights.size() > 0) {
				parent.owner.cropWindow = (CropHighlightView) parent.owner.imageView.highlights
						.get(0);
				parent.owner.cropWindow.visible = true;
			}
		} catch (Exception e) {
		} finally {
			this.doneLatch.countDown();
		}
	}
}
