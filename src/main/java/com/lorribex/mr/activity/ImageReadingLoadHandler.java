/*
 * Handles the result of loading the picture path list. Code 1 hides the loading view, stores the
 * path count in the static pageIndex, builds the gallery adapter for that count and installs the
 * selection listener. Any other code shows the error state and a network toast.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.GalleryAdapter;

final class ImageReadingLoadHandler extends Handler {
	
	final ImageReadingActivity activity;

	ImageReadingLoadHandler(ImageReadingActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingView.hide();
			// Both the adapter and the page subtitle use this count, so it must be set before the
			// adapter is created.
			ImageReadingActivity.pageIndex = activity.imagePaths.size();
			activity.gallery.setAdapter(new GalleryAdapter(activity.hostContext, ImageReadingActivity.pageIndex));
			activity.gallery.setOnItemSelectedListener(new ImageReadingItemSelectedListener(ImageReadingLoadHandler.this));
			break;
		default:
			// Any other code shows the loading view's retry image so the user can retry.
			activity.loadingView.showError();
			activity.toaster.showToast(activity.getString(R.string.network_exception));
			break;
		}
		super.handleMessage(msg);
	}
}
