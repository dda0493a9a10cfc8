/*
 * Click listener that forwards any click to the listener held by the given LoadingView, passing no
 * arguments.
 */
package com.teltetra.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final LoadingView loadingView;

	RetryClickListener(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public final void onClick(View view) {
		this.loadingView.listener.onAction();
	}
}
