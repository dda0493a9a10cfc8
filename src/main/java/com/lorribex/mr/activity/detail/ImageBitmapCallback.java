/*
 * Receives a bitmap from the network image loader and shows it in the ImageView fixed at
 * construction, ignoring which url it came from.
 */
package com.lorribex.mr.activity.detail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class ImageBitmapCallback implements BitmapCallback {

	final V3CommentsActivity activity;
	private final ImageView imageView;


	ImageBitmapCallback(V3CommentsActivity activity, ImageView imageView) {
		super();
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		imageView.setImageBitmap(bitmap);
	}

}
