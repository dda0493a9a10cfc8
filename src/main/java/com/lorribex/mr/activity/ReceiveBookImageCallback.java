package com.lorribex.mr.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * Puts a received book's loaded cover into the view this callback was made for.
 */
final class ReceiveBookImageCallback implements BitmapCallback {

	final ReceiveBookActivity activity;
	private final ImageView imageView;

	ReceiveBookImageCallback(ReceiveBookActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		imageView.setImageBitmap(bitmap);
	}
}
