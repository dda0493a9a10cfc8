/*
 * Reports the fixed page count given at construction and, for a view that is not recycled, decodes
 * a raw resource into a bitmap and wraps it in a ZoomImageView sized to the bitmap and filling the
 * Gallery cell.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.teltetra.util.BitmapLoader;
import com.teltetra.view.ZoomImageView;

public final class GalleryAdapter extends BaseAdapter {
	private Context context;
	private int count;

	public GalleryAdapter(Context context, int count) {
		this.context = context;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZoomImageView zoomImageView = null;
		if (convertView == null) {
			// The resource id is fixed and position is never read, so every page shows the same
			// bitmap.
			Bitmap bitmap = BitmapLoader.decodeRawResource(context, 2130837742,
					0);
			zoomImageView = new ZoomImageView(context, bitmap.getWidth(),
					bitmap.getHeight());
			zoomImageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			zoomImageView.setImageBitmap(bitmap);
		}
		return zoomImageView;
	}
}
