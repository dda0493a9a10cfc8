/*
 * Fills in the surprise screen once its data has loaded. It dismisses the loading dialog for any
 * message. On message 1 it sets the hint, book name and pay button texts from chapterItem.getId()
 * and picks the lucky number.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

final class SurpriseTextHandler extends Handler{
			SurpriseTextHandler(SurpriseActivity activity) {
				this.activity = activity;
			}

			final SurpriseActivity activity;

			@Override
			public final void handleMessage(Message message) {
				activity.loadingDialog.dismiss();
				switch (message.what) {
				case 1:
					String msg = "\u3000\u3000\u6bcf\u65e5\u6211\u4eec\u5c06\u6709\u4e0d\u540c\u7684\"\u5e7f\u544a\u5546\"\u63d0\u4f9b\u8d5e\u52a9\u60ca\u559c,\u5f53\u65e5\u6447\u5230\u5e78\u8fd0\u6570\u5b57\u5373\u53ef\u514d\u8d39\u9605\u8bfb\u8be5\u4e66\u90e8\u5206\u6216\u8005\u5168\u90e8\u5185\u5bb9\u3002\n\u3000\u3000\u4f60\u770b\u4e66,\"<font color='#fe9b43'>"
							+ activity.chapterItem.getId() + "</font>\"\u6765\u4e70\u5355,\u9a6c\u4e0a\u53c2\u4e0e\u4e92\u52a8\u5427!";
					// The hint is parsed as HTML so that the inserted id appears in the colour set
					// by the font tag.
					activity.hintView.setText(Html.fromHtml(msg));
					activity.bookNameView.setText(activity.chapterItem
							.getId());
					activity.payButton.setText("\u4e86\u89e3\u66f4\u591a"
							+ activity.chapterItem.getId() + "\u4fe1\u606f");
					// Math.random()*6 lies in [0,6), so after the cast and +1 the lucky number is
					// 1 to 6, matching a die face LotteryTask can draw.
					activity.luckyNumber = (int) (Math.random() * 6) + 1;
					activity.stateView.setText(String
							.valueOf(activity.luckyNumber));
				}
				super.handleMessage(message);
			}
		}
