/*
 * Click handler for the network dialog's close button; it only dismisses the dialog passed in by
 * showPaymentOptions.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.view.View;

final class DismissWifiDialogListener implements View.OnClickListener {
	final BindController owner;

	private final Dialog dialog;

	DismissWifiDialogListener(BindController owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
