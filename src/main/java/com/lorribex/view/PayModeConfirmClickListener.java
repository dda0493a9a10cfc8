/*
 * On confirmation, records the chosen pay mode and clears the first-time auto-pay flag in the
 * settings store. It then closes the dialog and opens the pay page with the order details captured
 * at construction.
 */
package com.lorribex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.view.ActivityLauncher;

final class PayModeConfirmClickListener implements View.OnClickListener {
	/**
	 * All arguments are kept in final fields, and the listener only reads them when clicked.
	 */
	PayModeConfirmClickListener(Context context, Dialog dialog, String platId,
			int orderNo, String userId, String typeId, String orderNum,
			String payName, String count, int amount, int payType, String pic,
			String authorPic, String authorName, String readNum) {
		this.context = context;
		this.dialog = dialog;
		this.platId = platId;
		this.orderNo = orderNo;
		this.userId = userId;
		this.typeId = typeId;
		this.orderNum = orderNum;
		this.payName = payName;
		this.count = count;
		this.amount = amount;
		this.payType = payType;
		this.pic = pic;
		this.authorPic = authorPic;
		this.authorName = authorName;
		this.readNum = readNum;
	}

	private final Context context;
	private final Dialog dialog;
	private final String platId;
	private final int orderNo;
	private final String userId;
	private final String typeId;
	private final String orderNum;
	private final String payName;
	private final String count;
	private final int amount;
	private final int payType;
	private final String pic;
	private final String authorPic;
	private final String authorName;
	private final String readNum;

	@Override
	public final void onClick(View v) {
		// Stores pay mode 1 as "lastpaymode" and sets "cm_auto_pay_first" to false. The store is
		// initialised with the held context before each of the two writes.
		SettingsStore.init(this.context);
		SettingsStore.putInt("lastpaymode", 1);
		SettingsStore.init(this.context);
		SettingsStore.putBoolean("cm_auto_pay_first", false);
		this.dialog.dismiss();
		// The pay page receives the held context first, then the order and display fields in the
		// order shown.
		ActivityLauncher.openPayPage(this.context, this.platId, this.orderNo,
				this.userId, this.typeId, this.orderNum, this.payName,
				this.count, this.payType, this.pic,
				this.authorPic, this.authorName, this.readNum);
	}
}
