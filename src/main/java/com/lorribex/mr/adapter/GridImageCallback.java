package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;
import com.teltetra.util.EncodingUtils2;

/**
 * Delivers a loaded bitmap to the grid cover whose tag equals the image URL. When EncodingUtils2
 * rejects the URL, or no cell carries that tag any more, the bitmap is discarded.
 */
final class GridImageCallback implements BitmapCallback{
	
	final GridBookAdapter adapter;
	
	GridImageCallback(GridBookAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onBitmapLoaded(final Bitmap bitmap,final String imageUrl) {
		if (EncodingUtils2.isNonEmptyString(imageUrl)) {
			ImageView cover = (ImageView) adapter.gridView.findViewWithTag(imageUrl);
			if (cover != null) {
				cover.setImageBitmap(bitmap);
			}
		}

	}

}
