/*
 * Applies a loaded bitmap to the ImageView in the CheckableListAdapter's list whose tag equals the
 * URL. When no view carries that tag, the bitmap is dropped.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class ThumbnailImageCallback implements BitmapCallback {
	final CheckableListAdapter adapter;

	ThumbnailImageCallback(CheckableListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		final ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
