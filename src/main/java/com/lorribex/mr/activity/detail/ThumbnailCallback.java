/*
 * Shows every bitmap passed to onBitmapLoaded in the circular thumbnail view given at
 * construction, regardless of the url argument, so each instance is tied to a single thumbnail.
 */
package com.lorribex.mr.activity.detail;

import android.graphics.Bitmap;

import com.lorribex.mr.network.BitmapCallback;
import com.lorribex.view.BootstrapCircleThumbnail;

final class ThumbnailCallback implements BitmapCallback {
	final V3DetailBookActivity activity;
	private final BootstrapCircleThumbnail thumbnail;

	ThumbnailCallback(V3DetailBookActivity activity, BootstrapCircleThumbnail thumbnail) {
		this.activity = activity;
		this.thumbnail = thumbnail;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		this.thumbnail.setImage(bitmap);
	}
}
