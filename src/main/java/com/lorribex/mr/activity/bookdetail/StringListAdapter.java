/*
 * Presents a list of strings as rows of the item_record layout, with the icon hidden and the text
 * set to the string. Each getView call inflates a fresh row instead of reusing convertView. Like
 * RecordListAdapter, it returns null items and zero ids.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

import java.util.ArrayList;

/**
 * 生成适配器的Views
 * 
 */
final class StringListAdapter extends BaseAdapter {

	final ZBRecordActivity activity;
	private final ArrayList items;

	StringListAdapter(final ZBRecordActivity activity,
			final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Items are cast to String, so a non-String element throws ClassCastException.
		String title = (String) items.get(position);
		View view = null;
		view = LayoutInflater.from(this.activity.context).inflate(R.layout.item_record, null);
		ImageView titleView = (ImageView) view.findViewById(R.id.icon);
		TextView contentview = (TextView) view.findViewById(R.id.Content);

		titleView.setVisibility(View.GONE);
		contentview.setText(title);
		return view;
	}
}
