/*
 * Bitmap callback that puts each loaded bitmap into the ImageView given at construction, whichever
 * URL it was loaded from.
 */
package com.lorribex.mr.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

final class ImageLoadCallback implements BitmapCallback{
			ImageLoadCallback(SurpriseActivity activity, ImageView imageView) {
				this.activity = activity;
				this.imageView = imageView;
			}

			final SurpriseActivity activity;
			private final ImageView imageView;

			@Override
			public final void onBitmapLoaded(Bitmap bitmap, String url) {
				imageView.setImageBitmap(bitmap);
			}
		}
