package com.teltetra.view;

import android.content.Context;

/**
 * Picture page of MyGallery_Image. The bitmap is drawn at its own size, so scale 1 is 1:1 and the
 * minimum scale fits the whole picture in the view; it opens at that minimum.
 */
public class ZoomImageView extends ImageViewTouchBase {
	private final int imageWidth;
	private final int imageHeight;
	private float minScale = 1.0F;
	private boolean fitted;

	public ZoomImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		baseMatrix.reset();
		minScale = Math.min((right - left) / (float) imageWidth,
				(bottom - top) / (float) imageHeight);
		// The maximum zoom (the base class's scale field) is 4 times 1:1 or the fit, whichever is larger.
		scale = Math.max(minScale, 1.0F) * 4.0F;
		if (!fitted && right > left && rotatableBitmap.getBitmap() != null) {
			fitted = true;
			supplementalMatrix.setScale(minScale, minScale);
		}
		setImageMatrix(getImageViewMatrix());
		center();
	}

	public final float getMinScale() {
		return minScale;
	}

	/**
	 * The picture's width at scale 1; times getScale() it is the width shown.
	 */
	public final float getScaledWidth() {
		return imageWidth;
	}

	public final float getScaledHeight() {
		return imageHeight;
	}

	/**
	 * Zooms about (centerX, centerY), kept between the minimum and maximum scale.
	 */
	public final void zoomTo(float scale, float centerX, float centerY) {
		zoomAt(Math.max(scale, minScale), centerX, centerY);
	}

	public final void scrollBy(float dx, float dy) {
		panAndRefresh(dx, dy);
	}

	public final void scrollVertical(float dy) {
		panAndRefresh(0.0F, dy);
	}
}
