/*
 * Applies a loaded bitmap to the cover in TypeBookAdapter's list tagged with that URL. It does
 * nothing when no row currently holds the tag.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class TypeImageCallback implements BitmapCallback{

	final TypeBookAdapter adapter;
	
	TypeImageCallback(TypeBookAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onBitmapLoaded(final Bitmap bitmap,final String imageUrl) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imageUrl);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	

}
