/*
 * Bitmap callback that sets the loaded bitmap on the ImageView given at construction, whatever the
 * url. Unlike the search image callbacks, it does not skip a null bitmap.
 */
package com.lorribex.mr.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class SubjectDetailImageCallback implements BitmapCallback {
	final SubjetDetailActivity activity;
	private final ImageView imageView;

	SubjectDetailImageCallback(final SubjetDetailActivity activity,
			final ImageView imageView) {
		super();
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, final String url) {
		imageView.setImageBitmap(bitmap);
	}
}
