/*
 * Applies a loaded bitmap to the ImageView in the BookListAdapter's list whose tag equals the URL.
 * When no view carries that tag, the bitmap is dropped.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class ImageListCallback implements BitmapCallback {
	final BookListAdapter owner;

	ImageListCallback(BookListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		final ImageView imageView = (ImageView) owner.listView.findViewWithTag(url);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
