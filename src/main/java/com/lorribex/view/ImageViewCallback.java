/*
 * Image-loader callback that puts each loaded bitmap into one ImageView and ignores the URL the
 * bitmap came from.
 */
package com.lorribex.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * 照片加载回调函数
 * 
 */
final class ImageViewCallback implements BitmapCallback {
	private final ImageView imgVIew;

	ImageViewCallback(ImageView coverImgV) {
		this.imgVIew = coverImgV;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bmp, String url) {
		imgVIew.setImageBitmap(bmp);
	}
}
