/*
 * Bitmap callback that sets each loaded image on the ImageView bound at construction. It does not
 * check for null, and it ignores the content URI.
 */
package com.lorribex.mr.bookcityfragmet;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class RankImageCallback implements BitmapCallback {
    final RankFragment fragment;
    private final ImageView imageView;

    RankImageCallback(RankFragment rankFragment, ImageView imageview) {
        fragment = rankFragment;
        imageView = imageview;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String contentUri) {
        imageView.setImageBitmap(bitmap);
    }
}
