package com.teltetra.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger pinch on MyGallery_Image zooms its selected picture; one-finger touches are left to
 * the gallery.
 */
final class GalleryTouchListener implements View.OnTouchListener {
	final MyGallery_Image gallery;
	private float startDistance;
	private float startScale;

	GalleryTouchListener(MyGallery_Image gallery) {
		this.gallery = gallery;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		View view = gallery.getSelectedView();
		if (!(view instanceof ZoomImageView) || event.getPointerCount() < 2) {
			return false;
		}
		ZoomImageView image = (ZoomImageView) view;
		float distance = (float) Math.hypot(event.getX(0) - event.getX(1),
				event.getY(0) - event.getY(1));
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			startDistance = distance;
			startScale = image.getScale();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
			image.zoomTo(startScale * distance / startDistance,
					(event.getX(0) + event.getX(1)) / 2,
					(event.getY(0) + event.getY(1)) / 2);
		}
		return true;
	}
}
