/*
 * Dialog button listener that just dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.lorribex.mr.mainfragment;

import android.content.DialogInterface;

/**
 * 消除提示对话框的监听器
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final V2SettingFragment fragment;

	DismissClickListener(V2SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int dialogAction) {
		dialog.dismiss();
	}
}
