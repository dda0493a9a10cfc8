package com.teltetra.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Picture page of MyGallery_Image. The bitmap is drawn at its own size, so scale 1 is 1:1 and the
 * minimum scale fits the whole picture in the view; each new picture opens at that minimum.
 */
public class ZoomImageView extends ImageViewTouchBase {
	private int imageWidth;
	private int imageHeight;
	private float minScale = 1.0F;

	public ZoomImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	/**
	 * The page's own picture (it replaces the placeholder) is measured and shown whole.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		if (bitmap != null) {
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
		}
		fit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		baseMatrix.reset();
		if (changed)
			fit();
		else
			setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Fits the picture in the view, a small one enlarged at most twice (as the base class's fit);
	 * the maximum zoom (the base class's scale field) is 4 times 1:1 or the fit, whichever is larger.
	 */
	private void fit() {
		if (getWidth() <= 0 || imageWidth <= 0 || imageHeight <= 0)
			return;
		minScale = Math.min(Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight), 2.0F);
		scale = Math.max(minScale, 1.0F) * 4.0F;
		supplementalMatrix.setScale(minScale, minScale);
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
