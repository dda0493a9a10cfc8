/*
 * Click handler for the pay dialog's cancel button; it only dismisses the dialog passed in by
 * showPaymentOptions.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.view.View;

final class DismissPayDialogListener implements View.OnClickListener {
	final BindController owner;

	private final Dialog dialog;

	DismissPayDialogListener(BindController owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
