/*
 * When the dialog is cancelled, resets the activity's last visible position through
 * SearchActivity.resetLastVisiblePosition. SearchMessageHandler reads that position the next time
 * it fills the result dialog.
 */
package com.lorribex.mr.activity;

import android.content.DialogInterface;

final class SearchCancelListener implements android.content.DialogInterface.OnCancelListener {
	final SearchActivity activity;

	SearchCancelListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		SearchActivity.resetLastVisiblePosition(activity);
	}

}
