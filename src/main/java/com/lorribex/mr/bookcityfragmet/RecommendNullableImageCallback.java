/*
 * Bitmap callback that sets a loaded image on the bound ImageView only when the image is non-null.
 * A null result leaves the current image in place.
 */
package com.lorribex.mr.bookcityfragmet;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class RecommendNullableImageCallback implements BitmapCallback {
    final RecommendFragment fragment;
    private final ImageView imageView;

    RecommendNullableImageCallback(RecommendFragment recommendfragment,
            ImageView imageview) {
        fragment = recommendfragment;
        imageView = imageview;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String contentUri) {
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }
}
