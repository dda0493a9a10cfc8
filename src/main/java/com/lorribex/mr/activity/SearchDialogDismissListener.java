/*
 * Click listener that closes the activity's moreDialog, the result dialog that
 * SearchMessageHandler shows for message code 1.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class SearchDialogDismissListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchDialogDismissListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.moreDialog.dismiss();
	}

}
