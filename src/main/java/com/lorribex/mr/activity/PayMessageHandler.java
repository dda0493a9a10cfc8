package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.view.ActivityLauncher;

import org.jsoup.Jsoup;

/**
 * Shows what the pay screen's threads report: 2 the order page (or the login when the site asks
 * for it), 1 the bought chapter, opened in the reader, 3 and 4 the login steps, negatives the
 * failures.
 */
final class PayMessageHandler extends Handler {
	final PayActivity activity;

	PayMessageHandler(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.loadingView.hide();
			if (activity.lastResult.contains("登录")) {
				PayActivity.showLogin(activity);
			} else {
				activity.messageView.setText(Jsoup.parse(activity.lastResult).text());
				activity.messageScroll.setVisibility(View.VISIBLE);
			}
			break;
		case -2:
			activity.loadingView.showError();
			break;
		case 1:
			activity.dialog.dismiss();
			activity.finish();
			ActivityLauncher.openReader(activity.context, AppConfig.downloadDir + "/"
					+ activity.bookId + "/" + activity.chapId + ".t", activity.name,
					Integer.valueOf(activity.chapId), activity.chapName, activity.bookId,
					activity.chapNum, activity.readMode, activity.price, activity.priceStr,
					activity.bookState, activity.bookImgUrl, activity.bookAuthor);
			break;
		case -1:
			activity.dialog.dismiss();
			activity.toaster.showToast("订购失败，请稍后再试！");
			break;
		case 3:
			activity.codeEdit.setVisibility(View.VISIBLE);
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.toaster.showToast("验证码已发送，请查收短信！");
			break;
		case 4:
			activity.loginLayout.setVisibility(View.GONE);
			activity.loadingView.showLoading(null);
			new Thread(new PayPageTask(activity)).start();
			break;
		case -3:
			activity.toaster.showToast("登录失败，请检查手机号码！");
			break;
		}
	}
}
