package com.lorribex.mr.activity.by;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * 封面图片加载完成的回调
 */
final class CoverImageCallback implements BitmapCallback {
	final ByDetailActivity activity;
	
	private final ImageView imageView;
	
	CoverImageCallback(ByDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		// The url argument is not checked. Whatever bitmap arrives is shown on this view.
		this.imageView.setImageBitmap(bitmap);
	}
}
