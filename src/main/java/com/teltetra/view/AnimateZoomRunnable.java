/*
 * Animates a zoom on ImageViewTouchBase. Each run takes the milliseconds elapsed since startTime,
 * capped at the 300 ms duration, passes startScale plus scaleDelta times that value to zoomAt
 * around a fixed center, and reposts itself on the view's handler.
 */
package com.teltetra.view;

final class AnimateZoomRunnable implements Runnable {
	final ImageViewTouchBase view;
	private final float duration;
	private final long startTime;
	private final float startScale;
	private final float scaleDelta;
	private final float centerX;
	private final float centerY;

	AnimateZoomRunnable(ImageViewTouchBase view, long startTime, float scale,
			float newScale, float centerX, float centerY) {
		this.view = view;
		this.duration = 300.0F;
		this.startTime = startTime;
		this.startScale = scale;
		this.scaleDelta = newScale;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public final void run() {
		long currentTime = System.currentTimeMillis();
		float progress = Math.min(this.duration,
				(float) (currentTime - this.startTime));
		float newScale;
		newScale = this.startScale + this.scaleDelta * progress;
		this.view.zoomAt(newScale, this.centerX, this.centerY);

		// Reposting stops once the elapsed time reaches 300, so the last frame uses exactly
		// startScale + scaleDelta * 300.
		if (progress < this.duration)
			this.view.handler.post(this);
	}

}
