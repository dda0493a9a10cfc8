/*
 * Shows at most four BookDetail entries from items, each as a row whose two text views hold the
 * entry's getAuthor() and getTagline() values. Rows are reused through ThumbHolder.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookDetail;

import java.util.List;

public final class ThumbAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;

	public ThumbAdapter(List items, Context context) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Caps the row count at four: a list of 3 gives 3, and lists of 4, 5 or 10 all give 4, so
		// later entries are never read.
		return items.size() < 5 ? items.size() : 4;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbHolder holder;
		BookDetail bookDetail = (BookDetail) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.thumb_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			holder = new ThumbHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.thumb_title);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.thumb_author);
			convertView.setTag(holder);
		} else {
			holder = (ThumbHolder) convertView.getTag();
		}

		// getAuthor() goes into titleView and getTagline() into authorView.
		holder.titleView.setText(bookDetail.getAuthor());
		holder.authorView.setText(bookDetail.getTagline());

		return convertView;
	}
}
