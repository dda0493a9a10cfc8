/*
 * Reacts to a Tencent Weibo share. Cancel and error post empty messages -2 and -1 to the handler,
 * and completion starts a payment submission on a new thread.
 */
package com.lorribex.view;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.lorribex.mr.network.PaymentSubmitTask;

import java.util.HashMap;

final class TencentWeiboShareListener implements PlatformActionListener {
	TencentWeiboShareListener(TencentWeiboClickListener host,
			Handler handler, Context context, String userId, String typeId,
			String orderNo, int amount, String payName, int payType,
			String pic) {
		this.host = host;
		this.handler = handler;
		this.context = context;
		this.userId = userId;
		this.typeId = typeId;
		this.orderNo = orderNo;
		this.amount = amount;
		this.payName = payName;
		this.payType = payType;
		this.pic = pic;
	}

	/**
	 * Reference to the click listener that created this one.
	 */
	final TencentWeiboClickListener host;
	private final Handler handler;
	private final Context context;
	private final String userId;
	private final String typeId;
	private final String orderNo;
	private final int amount;
	private final String payName;
	private final int payType;
	private final String pic;

	@Override
	public final void onCancel(Platform platform, int action) {
		this.handler.sendEmptyMessage(-2);
	}

	/**
	 * Unlike the QZone and Sina listeners, completion passes 20 rather than 30, with the code
	 * "10". The platform and result map are ignored.
	 */
	@Override
	public final void onComplete(Platform platform, int action,
			@SuppressWarnings("rawtypes") HashMap res) {
		(new Thread(new PaymentSubmitTask(this.context, this.userId,
				this.typeId, this.orderNo, this.amount, this.payName, this.payType,
				20, this.handler, this.pic, "10", 0))).start();
	}

	@Override
	public final void onError(Platform platform, int action, Throwable throwable) {
		// The throwable is dropped, and only code -1 is posted.
		this.handler.sendEmptyMessage(-1);
	}
}
