/*
 * Runs a search for a tapped history entry, using the entry at position in historyList as the
 * keyword. Like SearchQueryListener, it resets resultList, shows the progress dialog and starts
 * SearchTask on a new thread. Unlike that listener, it leaves the search box text unchanged.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.network.SearchTask;

final class SearchSuggestItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchSuggestItemClickListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.resultList = new ArrayList<BookDetail>();
		activity.progressDialog.show();
		new Thread(new SearchTask(activity.historyList.get(position), 1,
				activity.resultHandler, activity.startPage,
				activity.resultList, activity.pageSize, 1, activity)).start();
	}

}
