package com.lorribex.mr.activity.by;

import android.app.Dialog;
import android.view.View;

/**
 * Pay button of the package pay dialog (ByDetailActivity.showPayDialog): the dialog is dismissed,
 * then action 6 opens the pay page and every other action shows the network tip dialog.
 */
final class ConfirmDialogClickListener implements View.OnClickListener {

	final ByDetailActivity activity;
	private final Dialog dialog;
	private final int action;
	private final String url;
	private final int mode;
	private final String bookid;
	private final String name;
	private final String price;
	private final String priceStr;
	private final Dialog tipDialog;

	ConfirmDialogClickListener(ByDetailActivity activity, Dialog dialog, int action, String url, int mode,
			String bookid, String name, String price, String priceStr, Dialog tipDialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.action = action;
		this.url = url;
		this.mode = mode;
		this.bookid = bookid;
		this.name = name;
		this.price = price;
		this.priceStr = priceStr;
		this.tipDialog = tipDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (action == 6) {
			activity.startPayActivity(url, mode, bookid, name, price, priceStr);
		} else {
			tipDialog.show();
		}
	}
}
