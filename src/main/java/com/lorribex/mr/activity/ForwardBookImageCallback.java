/*
 * Puts a loaded bitmap into the single ImageView given at construction; the url argument is
 * ignored, so each instance serves exactly one view.
 */
package com.lorribex.mr.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class ForwardBookImageCallback implements BitmapCallback {
	
	final ForwardBookActivity activity;
	private final ImageView imageView;

	ForwardBookImageCallback(ForwardBookActivity activity2, ImageView imageView2) {
		this.activity = activity2;
		this.imageView = imageView2;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		imageView.setImageBitmap(bitmap);
	}
}
