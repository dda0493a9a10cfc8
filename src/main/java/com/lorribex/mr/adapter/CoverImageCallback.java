/*
 * Delivers a loaded cover to whichever view in the adapter's ListView is tagged with the loaded
 * url; if no view carries that tag any longer, the bitmap is dropped.
 */
package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class CoverImageCallback implements BitmapCallback {

    CoverImageCallback(CategoryGridAdapter categoryGridAdapter) {

        this.categoryGridAdapter = categoryGridAdapter;
    }
    final CategoryGridAdapter categoryGridAdapter;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        ImageView imageView = (ImageView) categoryGridAdapter.listView.findViewWithTag(url);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
