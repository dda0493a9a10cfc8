package com.lorribex.mr.shujiafragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * Bitmap callback that sets each delivered bitmap on the ImageView fixed at construction, without
 * checking the url argument against the view.
 */
final class CoverImageCallback implements BitmapCallback {
    final V2TuShuShuJiaFragment fragment;
    private final ImageView imageView;
    
    CoverImageCallback(V2TuShuShuJiaFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        imageView.setImageBitmap(bitmap);
    }
}
