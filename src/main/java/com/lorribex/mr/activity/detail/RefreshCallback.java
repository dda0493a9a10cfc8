package com.lorribex.mr.activity.detail;

import com.lorribex.mr.comment.CartonLoader;
import com.teltetra.view.ActionListener;

final class RefreshCallback implements ActionListener {
	final V3DetailBookActivity activity;

	@Override
	public void onAction() {
		// The spinner replaces the retry image first, so a repeated tap can't start a second loader thread.
		this.activity.loadingView.showLoading(null);
		(new Thread(new CartonLoader(this.activity.detailHandler, this.activity.buildParams(), this.activity))).start();
	}

	RefreshCallback(V3DetailBookActivity activity) {
		this.activity = activity;
	}
}
