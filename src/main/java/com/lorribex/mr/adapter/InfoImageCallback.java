/*
 * Sets a loaded bitmap on the view in BookInfoAdapter's list that is tagged with the same URL. If
 * no row currently shows that URL, findViewWithTag returns null and nothing changes.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class InfoImageCallback implements BitmapCallback{
	
	final BookInfoAdapter adapter;
	
	InfoImageCallback(BookInfoAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(final Bitmap bitmap,final String url) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	

}
