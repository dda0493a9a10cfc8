package com.lorribex.mr.activity.by;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the pay confirmation dialog from showPayDialog.
 */
final class DismissPayDialogListener implements android.view.View.OnClickListener {
	final ByDetailActivity activity;
	
	private final Dialog dialog;
	
	DismissPayDialogListener(ByDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Dismisses only this dialog. The tip dialog is left as it is.
		this.dialog.dismiss();
	}
}
