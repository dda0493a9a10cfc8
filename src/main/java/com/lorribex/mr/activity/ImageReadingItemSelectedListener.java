/*
 * Updates the image reader when the gallery selection changes: it looks up the path for the
 * position, stores a 1-based page number, refreshes the "page/total" subtitle and displays the
 * image in the selected view.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

final class ImageReadingItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final ImageReadingLoadHandler owner;
	
	ImageReadingItemSelectedListener(ImageReadingLoadHandler owner2) {
		this.owner = owner2;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		String path = (String) owner.activity.imagePaths.get(position);
		// Example: position 0 becomes page 1 and is shown as "1/N", where N is the static
		// pageIndex set to the path count when the gallery was loaded.
		owner.activity.pageNumber = position + 1;
		owner.activity.subtitleText.setText(new StringBuilder(String.valueOf(owner.activity.pageNumber)).append("/").append(ImageReadingActivity.pageIndex).toString());
		owner.activity.displayImage((ImageView) view, path);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
