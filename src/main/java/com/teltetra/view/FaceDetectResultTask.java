/*
 * Runs on the handler thread after detection. It sets hasFace when faceCount is above 1, then
 * builds a CropHighlightView whose square crop is centered and four fifths of the bitmap's shorter
 * side. That view becomes the image view's only highlight and is published as the visible
 * cropWindow.
 */
package com.teltetra.view;

import android.graphics.Rect;
import android.graphics.RectF;

final class FaceDetectResultTask implements Runnable {
	final FaceDetectTask task;

	FaceDetectResultTask(FaceDetectTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.hasFace = (task.faceCount > 1);
		FaceDetectTask task = this.task;
		CropHighlightView hv = new CropHighlightView(task.owner.imageView);
		int width = task.owner.bitmap.getWidth();
		int height = task.owner.bitmap.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);
		// For a 400x300 bitmap, the side is 240, x is 80 and y is 30.
		int cropWidth = Math.min(width, height) * 4 / 5;
		int x = (width - cropWidth) / 2;
		int y = (height - cropWidth) / 2;
		RectF cropRect = new RectF(x, y, x + cropWidth, y + cropWidth);
		hv.setup(task.imageMatrix, imageRect, cropRect);
		task.owner.imageView.setSingleHighlight(hv);
		this.task.owner.imageView.invalidate();
		if (this.task.owner.imageView.highlights.size() > 0) {
			this.task.owner.cropWindow = (CropHighlightView) this.task.owner.imageView.highlights
					.get(0);
			this.task.owner.cropWindow.visible = true;
		}
	}
}
