/*
 * Does the same steps as SearchFocusChangeListener, but on a click. When history is non-empty, it
 * drops the popup under the search box at (10, 5) and makes it non-focusable.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class SearchShowDropdownClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchShowDropdownClickListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.historyList.size() != 0) {
			activity.historyPopup.showAsDropDown(activity.searchInput, 10, 5);
			activity.historyPopup.setFocusable(false);
			activity.historyPopup.update();
		}
	}

}
