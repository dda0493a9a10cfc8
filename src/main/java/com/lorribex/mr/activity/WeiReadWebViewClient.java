/*
 * Drives the loading view of a WeiReadContentActivity from WebView page events. It shows the
 * loader when a page starts, and hides it and allows network images when the page finishes. URLs
 * that contain a fixed path fragment are also handed to an external ACTION_VIEW intent.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 文章阅读网页视图监听<br>
 * 文章阅读页面网页加载监听<br>
 * 跳转时显示加载框<br>
 * 
 * 
 */
final class WeiReadWebViewClient extends WebViewClient {

    final WeiReadContentActivity activity;

    WeiReadWebViewClient(WeiReadContentActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
	this.activity.loadingView.hide();

	this.activity.webView.getSettings().setBlockNetworkImage(false);

	super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
	this.activity.loadingView.showLoading(null);

	// The WebView still loads the matched page, because this check only adds an external intent
	// and super.onPageStarted still runs.
	if (url.contains("/pic/down/tmp/duzhe")) {
	    Uri uri = Uri.parse(url);
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    this.activity.startActivity(intent);
	}

	super.onPageStarted(view, url, favicon);
    }

}
