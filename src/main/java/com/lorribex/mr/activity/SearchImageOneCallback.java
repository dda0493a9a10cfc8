/*
 * Bitmap callback that puts a loaded image into the activity's topImage. A null bitmap is ignored,
 * which leaves the view's current image in place.
 */
package com.lorribex.mr.activity;

import android.graphics.Bitmap;

import com.lorribex.mr.network.BitmapCallback;

final class SearchImageOneCallback implements BitmapCallback {
	final SearchActivity activity;

	SearchImageOneCallback(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, final String url) {
		if (bitmap != null) {
			activity.topImage.setImageBitmap(bitmap);
		}
	}
}
