/*
 * Opens the detail screen for a tapped row of the first result list. It passes mode 1 and uses the
 * entry's getCount() value, converted to a string, as the book key.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teltetra.view.ActivityLauncher;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchResultItemClickListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final int bookId = activity.firstLoadList.get(position).getCount();
		ActivityLauncher.openBookDetail(activity, 1,
				String.valueOf(bookId));
	}

}
