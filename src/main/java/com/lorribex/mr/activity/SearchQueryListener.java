/*
 * Runs a search when a keyword tag is clicked. It puts the keyword in the search box with the
 * cursor at its end, gives the activity a fresh resultList and shows the progress dialog. It then
 * starts SearchTask on a new thread with that list and the activity's handler, start page and page
 * size.
 */
package com.lorribex.mr.activity;

import java.util.ArrayList;

import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.network.SearchTask;
import com.teltetra.view.OnTagClickListener;

final class SearchQueryListener implements OnTagClickListener {
	final SearchHandler owner;

	SearchQueryListener(final SearchHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTagClick(final String keyword) {
		owner.activity.searchInput.setText(keyword);
		owner.activity.searchInput.setSelection(keyword.length());
		// A new list is made before the task starts, so the task writes into a list separate from
		// the one holding earlier results.
		owner.activity.resultList = new ArrayList<BookDetail>();
		owner.activity.progressDialog.show();
		new Thread(new SearchTask(keyword, 1, owner.activity.resultHandler,
				owner.activity.startPage, owner.activity.resultList,
				owner.activity.pageSize, 1, owner.activity)).start();
	}

}
