package com.lorribex.mr.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * Draws the loaded cover into the holder that was current when this callback was created. A null bitmap is ignored, and the view
 * keeps what it had.
 */
final class BookInfoCoverCallback implements BitmapCallback {
    BookInfoCoverCallback(BookInfoAdapter2 bookInfoAdapter2) {
        this.owner = bookInfoAdapter2;
        this.coverView = bookInfoAdapter2.holder.coverView;
    }
    final BookInfoAdapter2 owner;
    private final ImageView coverView;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            coverView.setImageBitmap(bitmap);
        }
    }
}
