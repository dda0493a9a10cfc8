/*
 * Puts a loaded bitmap into the ImageView in the NewsListAdapter's list whose tag equals the URL.
 * That can be the thumbnail or any of the five extra images, and an unmatched bitmap is dropped.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class NewsImageCallback implements BitmapCallback {
	final NewsListAdapter owner;

	NewsImageCallback(NewsListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		ImageView view = (ImageView) owner.listView.findViewWithTag(url);
		if (view != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
