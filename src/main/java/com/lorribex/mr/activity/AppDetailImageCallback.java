package com.lorribex.mr.activity;

import android.graphics.Bitmap;

import com.lorribex.mr.network.BitmapCallback;

/**
 * Puts the loaded app icon into the detail page's cover image.
 */
final class AppDetailImageCallback implements BitmapCallback {

	final AppDetailActivity activity;

	AppDetailImageCallback(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		activity.coverImage.setImageBitmap(bitmap);
	}
}
