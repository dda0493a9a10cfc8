/*
 * Passes a loaded bitmap to the ImageView in the article list whose tag equals its URL. If no view
 * carries that tag, for example because the row was rebound to another cover, the bitmap is
 * dropped.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class ArticleImageCallback implements BitmapCallback {
	final ArticleListAdapter adapter;

	ArticleImageCallback(ArticleListAdapter adapter) {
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
