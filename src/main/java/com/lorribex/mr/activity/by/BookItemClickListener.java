package com.lorribex.mr.activity.by;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

import java.util.List;

/**
 * A tap on a book of the package opens its detail page (the book id is in sourceUrl, as
 * BookDetailTask fills it).
 */
final class BookItemClickListener implements AdapterView.OnItemClickListener {

	final ByDetailActivity activity;
	private final List books;

	BookItemClickListener(ByDetailActivity activity, List books) {
		this.activity = activity;
		this.books = books;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityLauncher.openBookDetail(activity, 1, ((BookDetail) books.get(position)).getSourceUrl());
	}
}
