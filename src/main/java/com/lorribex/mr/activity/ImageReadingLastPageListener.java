/*
 * Shows a toast saying this is already the last image when the reader reports that the last page
 * has been reached.
 */
package com.lorribex.mr.activity;

import com.teltetra.view.LastPageListener;

final class ImageReadingLastPageListener implements LastPageListener {
	
	final ImageReadingActivity activity;

	ImageReadingLastPageListener(ImageReadingActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onLastPage() {
		this.activity.toaster.showToast("这已经是最后一张了哦！");
	}
}
