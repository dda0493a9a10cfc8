/*
 * Click listener that closes the dialog it was given, whatever view was clicked.
 */
package com.lorribex.view;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭窗口
 * 
 */
final class DismissClickListener implements
		View.OnClickListener {
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
