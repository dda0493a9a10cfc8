/*
 * Handles a tap on a row of the search result dialog. It reads the tapped entry from the
 * activity's resultList and starts SearchRecordTask on a new thread. It then opens the book detail
 * screen right away, without waiting for that task.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.network.SearchRecordTask;
import com.teltetra.view.ActivityLauncher;

final class SearchBookItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchBookItemClickListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes resultList directly, so the list must still match the adapter set on
		// dialogListView.
		final String bookUrl = activity.resultList.get(position).getSourceUrl();
		final String bookName = activity.resultList.get(position).getAuthor();
		new Thread(new SearchRecordTask(activity, bookUrl, bookName,
				activity.startPage)).start();
		ActivityLauncher
				.openBookDetail(activity, activity.startPage, bookUrl);
	}

}
