/*
 * Bitmap callback that puts a loaded image into the single ImageView it was built with. Unlike
 * RecordCoverCallback, it does not match the view against the url argument.
 */
package com.lorribex.mr.activity.bookdetail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * 封面图片显示回调实现类
 *
 */
final class CoverImageCallback implements BitmapCallback {

    final ZBDetailedBookActivity activity;
    private final ImageView coverView;

    CoverImageCallback(final ZBDetailedBookActivity activity, final ImageView coverView) {
        this.activity = activity;
        this.coverView = coverView;
    }


    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url) {
        coverView.setImageBitmap(bitmap);
    }
}
