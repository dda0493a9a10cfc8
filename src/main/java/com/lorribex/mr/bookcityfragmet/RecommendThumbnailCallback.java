/*
 * Bitmap callback that hands each loaded image to the BootstrapCircleThumbnail given at
 * construction. It passes null through unchecked and ignores the content URI.
 */
package com.lorribex.mr.bookcityfragmet;

import android.graphics.Bitmap;

import com.lorribex.mr.network.BitmapCallback;
import com.lorribex.view.BootstrapCircleThumbnail;

final class RecommendThumbnailCallback implements BitmapCallback {
    private final BootstrapCircleThumbnail thumbnail;
    final RecommendFragment fragment;

    RecommendThumbnailCallback(RecommendFragment recommendfragment,
            BootstrapCircleThumbnail circlethumbnail) {
        fragment = recommendfragment;
        thumbnail = circlethumbnail;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String contentUri) {
        thumbnail.setImage(bitmap);
    }
}
