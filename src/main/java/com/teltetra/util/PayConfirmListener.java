/*
 * Handles the pay dialog's pay-now button. It asks BindController.isNotRecorded whether today's
 * record file already holds this book or chapter. If not, it closes the dialog and starts
 * SurpriseActivity with every stored value as an extra. Otherwise it shows a toast and leaves the
 * dialog open.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.SurpriseActivity;

final class PayConfirmListener implements View.OnClickListener {
	final BindController owner;

	private final String priceStr;

	private final String bookId;

	private final String chapId;

	private final Dialog dialog;

	private final String price;

	private final String bookName;

	private final String chapName;

	/**
	 * showPaymentOptions fills mode from orderType, chapNum from chap_index, and readMode from
	 * chap_amount.
	 */
	private final int mode;

	private final int chapNum;

	private final int readMode;

	private final String state;

	private final String imgUrl;

	private final String author;

	private final String bookChapUrl;

	private final ToastDialog toast;

	PayConfirmListener(BindController owner, String priceStr, String bookId, String chapId,
			Dialog dialog, String price, String bookName, String chapName, int mode, int chapNum, int readMode,
			String state, String imgUrl, String author, String bookChapUrl, ToastDialog toast) {
		this.owner = owner;
		this.priceStr = priceStr;
		this.bookId = bookId;
		this.chapId = chapId;
		this.dialog = dialog;
		this.price = price;
		this.bookName = bookName;
		this.chapName = chapName;
		this.mode = mode;
		this.chapNum = chapNum;
		this.readMode = readMode;
		this.state = state;
		this.imgUrl = imgUrl;
		this.author = author;
		this.bookChapUrl = bookChapUrl;
		this.toast = toast;
	}

	@Override
	public final void onClick(View v) {
		// priceStr decides the record key: containing "本" checks the whole book, and containing
		// "章" checks the single chapter.
		if (BindController.isNotRecorded(priceStr, bookId, chapId)) {
			dialog.dismiss();
			Intent data = new Intent();
			// Extras are looked up by string key, so the receiving activity must read these exact
			// names.
			data.putExtra("bookid", bookId);
			data.putExtra("chapid", chapId);
			data.putExtra("pricestr", priceStr);
			data.putExtra("price", price);
			data.putExtra("bookname", bookName);
			data.putExtra("chapname", chapName);
			data.putExtra("mode", mode);
			data.putExtra("chapnum", chapNum);
			data.putExtra("read_mode", readMode);
			data.putExtra("state", state);
			data.putExtra("imgurl", imgUrl);
			data.putExtra("author", author);
			data.putExtra("bookchapurl", bookChapUrl);
			data.setClass(owner.context, SurpriseActivity.class);
			owner.context.startActivity(data);
		} else {
			toast.showToast("今天机会已经用完了哦!");
		}
	}

}
