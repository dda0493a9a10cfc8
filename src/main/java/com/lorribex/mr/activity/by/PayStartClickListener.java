package com.lorribex.mr.activity.by;

import android.view.View;

/**
 * Buy button: asks the carrier for the pay cookie by SMS (ByPayActivity.requestCookie).
 */
final class PayStartClickListener implements View.OnClickListener {

	final ByPayActivity activity;

	PayStartClickListener(ByPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ByPayActivity.requestCookie(activity);
	}
}
