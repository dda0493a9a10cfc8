/*
 * Clears the search box text and closes the history popup, so a tap on the clear button leaves
 * neither old text nor suggestions on screen.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchClearClickListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchInput.setText("");
		activity.historyPopup.dismiss();
	}

}
