/*
 * Retry action for the image reader: it shows the loading state and starts a GirlPicTask on a new
 * thread, passing it the book id, imagePaths and loadHandler.
 */
package com.lorribex.mr.activity;

import com.lorribex.mr.network.GirlPicTask;
import com.teltetra.view.ActionListener;

final class ImageReadingRefreshListener implements ActionListener {
	
	final ImageReadingActivity activity;
	
	ImageReadingRefreshListener(ImageReadingActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onAction() {
		this.activity.loadingView.showLoading(null);
		new Thread(new GirlPicTask(this.activity.bookId, this.activity.imagePaths, this.activity.loadHandler)).start();
	}
}
