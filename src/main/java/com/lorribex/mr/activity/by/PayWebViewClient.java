package com.lorribex.mr.activity.by;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorribex.mr.model.AppConfig;

/**
 * The carrier's pay pages stay in the web view; the loading view goes once a page is shown.
 */
final class PayWebViewClient extends WebViewClient {

	final ByPayActivity activity;

	PayWebViewClient(ByPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(AppConfig.toServer(url));
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.loadingView.hide();
	}
}
