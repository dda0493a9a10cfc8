/*
 * On a focus change, shows the history popup under the search box at offset (10, 5) when there is
 * history. It then makes the popup non-focusable so typing stays in the box.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final SearchActivity activity;

	SearchFocusChangeListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is not checked, so losing focus also shows the popup.
		if (activity.historyList.size() != 0) {
			activity.historyPopup.showAsDropDown(activity.searchInput, 10, 5);
			activity.historyPopup.setFocusable(false);
			activity.historyPopup.update();
		}
	}

}
