/*
 * Puts a loaded bitmap into the image view given at construction and ignores the URL it came from.
 */
package com.lorribex.mr.activity.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class AvatarImageCallback implements BitmapCallback {
    final V2UserMainActivity activity;
    private final ImageView imageView;

    AvatarImageCallback(V2UserMainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bmp, String url) {
        // A null view is skipped, so a load result with no target view does nothing.
        if (this.imageView != null) {
            this.imageView.setImageBitmap(bmp);
        }
    }
}
