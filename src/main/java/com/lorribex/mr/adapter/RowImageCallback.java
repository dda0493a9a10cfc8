/*
 * Puts a loaded bitmap on whichever cover in RowBookAdapter's list carries the same URL tag. A
 * cover rebound to another book no longer matches, so the bitmap is dropped.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class RowImageCallback implements BitmapCallback {
	
	final RowBookAdapter adapter;

	RowImageCallback(RowBookAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(final Bitmap bitmap, final String imageUrl) {
		ImageView imageView = (ImageView) adapter.listView
				.findViewWithTag(imageUrl);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
