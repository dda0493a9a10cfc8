package com.lorribex.mr.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorribex.mr.model.AppConfig;

/**
 * BaseWebViewActivity内部监听器<br>
 * 页面内的链接在当前网页视图中打开
 */
final class DetailWebViewClient extends WebViewClient {

	final BaseWebViewActivity activity;

	DetailWebViewClient(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(AppConfig.toServer(url));
		return true;
	}
}
