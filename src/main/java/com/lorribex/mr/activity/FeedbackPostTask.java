/*
 * Sends an error report for the current book to the feedback service on a background thread and
 * reports the outcome through a handler. The query joins device info, the encoded message, the
 * book id, author and name, and the login state. A reply of exactly "NO" posts 0 and any other
 * reply posts 1, which FeedbackResultHandler turns into a toast.
 */
package com.lorribex.mr.activity;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

final class FeedbackPostTask implements Runnable{

			FeedbackPostTask(FeedbackSubmitListener parent, String message, Handler resultHandler) {
				this.parent = parent;
				this.message=message;
				this.resultHandler=resultHandler;
			}

			final FeedbackSubmitListener parent;
			private final String message;
			private final Handler resultHandler;

			@Override
			public final void run() {
				String info = DeviceInfo.getShortDeviceInfoQuery(parent.activity.context);
				String url = null;
				try {
					// URLEncoder with utf-8 keeps spaces, ampersands and non-ASCII text in the
					// message and book fields from breaking the query.
					url = "http://203.0.113.1:81/read/release/jiuCuo.do?" + info + "&errorMsg="
							+ URLEncoder.encode(message, "utf-8")
							+ "&cartonId=" + parent.activity.bookId
							+ "&bookAuthor="
							+ URLEncoder.encode(parent.activity.bookAuthor, "utf-8")
							+ "&bookName="
							+ URLEncoder.encode(parent.activity.bookName, "utf-8")
							+ "&operatorId=" + AppConfig.loginState;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String resultStr = HttpUtil.httpGet(url, 6000);
				if (resultStr.equals("NO")) {
					resultHandler.sendEmptyMessage(0);
				} else {
					resultHandler.sendEmptyMessage(1);
				}
			}

		}
