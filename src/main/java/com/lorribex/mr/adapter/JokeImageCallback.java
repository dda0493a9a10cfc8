/*
 * Sets a loaded avatar on the BootstrapCircleThumbnail in the joke list whose tag equals the URL,
 * using setImage. Any view tagged with a URL there must be of that type for the cast to succeed,
 * and an unmatched bitmap is dropped.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;

import com.lorribex.mr.network.BitmapCallback;
import com.lorribex.view.BootstrapCircleThumbnail;

final class JokeImageCallback implements BitmapCallback {
	final JokeListAdapter owner;

	JokeImageCallback(JokeListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		BootstrapCircleThumbnail thumbnail = (BootstrapCircleThumbnail) owner.listView.findViewWithTag(url);
		if (thumbnail != null) {
			thumbnail.setImage(bitmap);
		}
	}
}
