/*
 * Handles the pay dialog's close button. It dismisses the pay dialog, and then for type 6 it opens
 * the pay page with the stored book and chapter values. For every other type it shows the
 * network-switch dialog built alongside it.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.view.View;

import com.teltetra.view.ActivityLauncher;

final class PayPageListener implements View.OnClickListener {
	final BindController owner;

	private final Dialog payDialog;

	/**
	 * The network case number that startPay chose and showPaymentOptions passed on.
	 */
	private final int type;

	private final String url;

	private final int orderType;

	private final String bookId;

	private final String chapId;

	private final String bookName;

	private final String chapName;

	private final String price;

	private final int chapAmount;

	private final int chapIndex;

	private final String price1;

	private final String bookState;

	private final String author;

	private final String imgUrl;

	private final Dialog wifiDialog;

	PayPageListener(BindController owner, Dialog payDialog, int type, String url, int orderType,
			String bookId, String chapId, String bookName, String chapName, String price, int chapAmount,
			int chapIndex, String price1, String bookState, String author, String imgUrl, Dialog wifiDialog) {
		this.owner = owner;
		this.payDialog = payDialog;
		this.type = type;
		this.url = url;
		this.orderType = orderType;
		this.bookId = bookId;
		this.chapId = chapId;
		this.bookName = bookName;
		this.chapName = chapName;
		this.price = price;
		this.chapAmount = chapAmount;
		this.chapIndex = chapIndex;
		this.price1 = price1;
		this.bookState = bookState;
		this.author = author;
		this.imgUrl = imgUrl;
		this.wifiDialog = wifiDialog;
	}

	@Override
	public final void onClick(View v) {
		// The pay dialog is dismissed first, so that only the pay page or the network dialog
		// follows it.
		payDialog.dismiss();
		switch (type) {
		case 6:
			ActivityLauncher.openPayPage(owner.context, url, orderType, bookId,
					chapId, bookName, chapName, price, chapIndex, price1, bookState, author, imgUrl);
			break;
		default:
			wifiDialog.show();
			break;
		}
	}

}
