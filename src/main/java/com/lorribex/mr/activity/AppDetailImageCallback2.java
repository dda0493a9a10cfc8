package com.lorribex.mr.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * Puts a loaded screenshot into the view this callback was made for.
 */
final class AppDetailImageCallback2 implements BitmapCallback {

	final AppDetailActivity activity;
	private final ImageView imageView;

	AppDetailImageCallback2(AppDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		imageView.setImageBitmap(bitmap);
	}
}
