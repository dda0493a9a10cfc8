/*
 * Double-tap listener for the image reader: a double tap toggles the gallery's zoom and returns
 * its result as the consumed flag, while the other two callbacks return false so those events stay
 * unconsumed.
 */
package com.lorribex.mr.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageReadingGestureListener implements GestureDetector.OnDoubleTapListener {
	
	final ImageReadingActivity activity;

	ImageReadingGestureListener(ImageReadingActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return activity.gallery.toggleZoom();
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
}
