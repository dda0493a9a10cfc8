/*
 * Deferred call that, when run, passes the stored RotatableBitmap and animate flag to the view's
 * setRotatableBitmap.
 */
package com.teltetra.view;

final class ZoomRunnable implements Runnable {
	final ImageViewTouchBase view;
	private final RotatableBitmap state;
	private final boolean animate;

	ZoomRunnable(ImageViewTouchBase view, RotatableBitmap bitmap,
			boolean animate) {
		this.view = view;
		this.state = bitmap;
		this.animate = animate;
	}

	@Override
	public final void run() {
		this.view.setRotatableBitmap(this.state, this.animate);
	}

}
