/*
 * Detects up to three faces on a copy of FaceCropper's bitmap scaled down to at most 256 px wide.
 * It then posts FaceDetectResultTask to the handler, which reads the image matrix and face count
 * stored here.
 */
package com.teltetra.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectTask implements Runnable {
	final FaceCropper owner;
	Matrix imageMatrix;
	float scale = 1.0F;
	FaceDetector.Face[] faces = new FaceDetector.Face[3];
	int faceCount;

	FaceDetectTask(FaceCropper cropper) {
		owner = cropper;
	}

	@Override
	public final void run() {
		this.imageMatrix = owner.imageView.getImageMatrix();
		Bitmap normalizedImage = null;
		if (this.owner.bitmap == null) {
			normalizedImage = null;
		} else {
			// A 1024-wide bitmap gets a scale of 0.25 and becomes 256 wide; narrower bitmaps keep
			// the current scale.
			if (this.owner.bitmap.getWidth() > 256)
				this.scale = (256.0F / this.owner.bitmap.getWidth());
			Matrix matrix = new Matrix();
			matrix.setScale(this.scale, this.scale);
			normalizedImage = Bitmap.createBitmap(this.owner.bitmap, 0, 0,
					this.owner.bitmap.getWidth(),
					this.owner.bitmap.getHeight(), matrix, true);

		}

		// From 0.25 this becomes 4.
		this.scale = (1.0F / this.scale);
		if (normalizedImage != null) {
			FaceDetector detector = new FaceDetector(
					normalizedImage.getWidth(), normalizedImage.getHeight(),
					this.faces.length);
			// findFaces fills faces and returns how many it found, at most faces.length.
			this.faceCount = detector.findFaces(normalizedImage, this.faces);
		}

		// Only a separate scaled copy is recycled; createBitmap can return the source itself, and
		// that one must stay alive.
		if ((normalizedImage != null) && (normalizedImage != this.owner.bitmap)) {
			normalizedImage.recycle();
		}
		this.owner.handler.post(new FaceDetectResultTask(this));
	}

}
