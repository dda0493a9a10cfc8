package com.lorribex.mr.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the carrier's pages in the pay screen and hides the loading view when one is shown.
 */
final class PayWebViewClient extends WebViewClient {
	final PayActivity activity;

	PayWebViewClient(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	public final void onPageFinished(WebView view, String url) {
		activity.loadingView.hide();
	}
}
