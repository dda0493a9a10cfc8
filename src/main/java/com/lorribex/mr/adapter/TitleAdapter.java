/*
 * Lists ChapterRef entries, one row each, writing an entry's getUrl() into the name view and
 * getPath() into the author view. Views are found once per inflated row and cached in a
 * TitleHolder tag, so recycled rows only rebind their text.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.ChapterRef;

import java.util.List;

public final class TitleAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;

	public TitleAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);

		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when items changes order or length.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.title_item, null);
			holder = new TitleHolder(this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.title_name);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.title_author);
			convertView.setTag(holder);
		} else
			holder = (TitleHolder) convertView.getTag();

		// Entries are cast to ChapterRef; any other element type throws ClassCastException.
		ChapterRef book = (ChapterRef) items.get(position);
		holder.nameView.setText(book.getUrl());
		holder.authorView.setText(book.getPath());
		return convertView;
	}
}
