package com.lorribex.mr.activity;

import android.view.View;

/**
 * Confirms the order shown on the pay screen.
 */
final class PayGoClick implements View.OnClickListener {
	final PayActivity activity;

	PayGoClick(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onClick(View view) {
		PayActivity.showDialogAndStart(activity);
	}
}
