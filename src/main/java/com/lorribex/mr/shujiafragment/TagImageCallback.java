package com.lorribex.mr.shujiafragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * Bitmap callback that finds the view currently tagged with the loaded cover path in the
 * fragment's list view and sets the bitmap there.
 */
final class TagImageCallback implements BitmapCallback {
    final ShelfGridAdapter adapter;
    
    TagImageCallback(final ShelfGridAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onBitmapLoaded(final Bitmap imageBitmap, final String tag) {
        final ImageView imageView = (ImageView) adapter.fragment.listView.findViewWithTag(tag);
        // When no view carries the tag, for example after its row was reused for another cover,
        // the bitmap is dropped.
        if (imageView != null) {
            imageView.setImageBitmap(imageBitmap);
        }
    }
}
