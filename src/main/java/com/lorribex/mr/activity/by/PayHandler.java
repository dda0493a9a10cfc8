package com.lorribex.mr.activity.by;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.jsoup.Jsoup;

/**
 * 移动话费支付: what 2 shows the order page's text with the buy button, -2 the load error.
 */
final class PayHandler extends Handler {

	final ByPayActivity activity;

	PayHandler(ByPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.loadingView.hide();
			activity.titleView.setText(Jsoup.parse(activity.statusText).text());
			activity.scrollView.setVisibility(View.VISIBLE);
			break;
		case -2:
			activity.loadingView.showError();
			break;
		}
		super.handleMessage(msg);
	}
}
