/*
 * Receives a loaded bitmap, possibly null, along with its source url.
 */
package com.lorribex.mr.network;

import android.graphics.Bitmap;

public abstract interface BitmapCallback {
	public abstract void onBitmapLoaded(Bitmap bitmap, String url);
}
