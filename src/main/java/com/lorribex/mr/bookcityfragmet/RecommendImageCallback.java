/*
 * Bitmap callback that sets each loaded image, including null, on the ImageView given at
 * construction. It ignores the content URI argument.
 */
package com.lorribex.mr.bookcityfragmet;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class RecommendImageCallback implements BitmapCallback {
    final RecommendFragment fragment;
    private final ImageView imageView;

    RecommendImageCallback(RecommendFragment recommendfragment,
            ImageView imageview) {
        fragment = recommendfragment;
        imageView = imageview;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String contentUri) {
        imageView.setImageBitmap(bitmap);
    }
}
