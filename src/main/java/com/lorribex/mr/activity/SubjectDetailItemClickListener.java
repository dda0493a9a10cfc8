/*
 * Opens the detail screen for a tapped row of the subject's book list. It uses the activity's mode
 * and the source URL of the BookDetail at that position in books, so books must hold BookDetail
 * items.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

final class SubjectDetailItemClickListener implements AdapterView.OnItemClickListener {
	final SubjetDetailActivity activity;

	SubjectDetailItemClickListener(final SubjetDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final String url = ((BookDetail) activity.books.get(position)).getSourceUrl();
		ActivityLauncher.openBookDetail(activity.context,
				activity.mode, url);
	}

}
