package com.lorribex.mr.activity.by;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the tip dialog from showPayDialog.
 */
final class DismissTipDialogListener implements android.view.View.OnClickListener {
	final ByDetailActivity activity;
	
	private final Dialog dialog;
	
	DismissTipDialogListener(ByDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Dismisses only the tip dialog. The pay dialog is left as it is.
		this.dialog.dismiss();
	}
}
