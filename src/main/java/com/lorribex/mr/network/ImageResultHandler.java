/*
 * Hands a bitmap posted by BitmapLoadTask, with the url it was created for, to the caller's
 * callback on the thread whose Looper was current when this handler was constructed.
 */
package com.lorribex.mr.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageResultHandler extends Handler {
	final ImageLoader loader;
	private final BitmapCallback callback;
	private final String url;

	ImageResultHandler(ImageLoader loader, BitmapCallback callback, String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The message code is ignored, and the bitmap may be null.
		Bitmap bitmap = (Bitmap) msg.obj;
		callback.onBitmapLoaded(bitmap, url);
	}
}
