/*
 * Handles a click by showing the loading dialog and sharing the chapter URL to Tencent Weibo
 * through ShareHelper. A TencentWeiboShareListener receives the handler and payment details so it
 * can act on the share's result.
 */
package com.lorribex.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.sharesdk.tencent.weibo.TencentWeibo;
import com.teltetra.util.ShareHelper;
import com.teltetra.view.LoadingDialog;

final class TencentWeiboClickListener implements View.OnClickListener {
	TencentWeiboClickListener(LoadingDialog loading, Context context,
			String chapterUrl, Handler handler, String userId,
			String typeId, String orderNo, int amount,
			String payName, int payType, String pic) {
		this.loading = loading;
		this.context = context;
		this.chapterUrl = chapterUrl;
		this.handler = handler;
		this.userId = userId;
		this.typeId = typeId;
		this.orderNo = orderNo;
		this.amount = amount;
		this.payName = payName;
		this.payType = payType;
		this.pic = pic;
	}

	private final LoadingDialog loading;
	private final Context context;
	private final String chapterUrl;
	private final Handler handler;
	private final String userId;
	private final String typeId;
	private final String orderNo;
	private final int amount;
	private final String payName;
	private final int payType;
	private final String pic;

	@Override
	public final void onClick(View v) {
		// The dialog is shown before the share call, and this class never hides it.
		this.loading.show();
		// Each click creates a fresh share listener built from the same captured values.
		ShareHelper.shareToPlatform(context, TencentWeibo.NAME, chapterUrl, null, "", (new TencentWeiboShareListener(this,
				handler, context, userId, typeId, orderNo, amount, payName, payType, pic)), 2);
	}
}
