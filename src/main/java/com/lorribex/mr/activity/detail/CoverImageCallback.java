/*
 * Puts each bitmap delivered to onBitmapLoaded into the cover ImageView passed at construction,
 * whatever url it came from, so one instance serves one image view.
 */
package com.lorribex.mr.activity.detail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class CoverImageCallback implements BitmapCallback {
    final V3DetailBookActivity activity;
    private final ImageView cover;

    CoverImageCallback(V3DetailBookActivity activity, ImageView cover) {
        this.activity = activity;
        this.cover = cover;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url) {
        this.cover.setImageBitmap(bitmap);
    }
}
