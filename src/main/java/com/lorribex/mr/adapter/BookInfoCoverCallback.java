package com.lorribex.mr.adapter;

import android.graphics.Bitmap;

import com.lorribex.mr.network.BitmapCallback;

/**
 * Draws the loaded cover into the adapter's current holder. A null bitmap is ignored, and the view
 * keeps what it had.
 */
final class BookInfoCoverCallback implements BitmapCallback {
    BookInfoCoverCallback(BookInfoAdapter2 bookInfoAdapter2) {
        this.owner = bookInfoAdapter2;
    }
    final BookInfoAdapter2 owner;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            owner.holder.coverView.setImageBitmap(bitmap);
        }
    }
}
