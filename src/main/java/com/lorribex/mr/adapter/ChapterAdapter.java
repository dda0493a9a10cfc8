/*
 * Keeps its own list of Label entries, starting empty, and shows each name as a row. addItems
 * appends a batch and records its size in newCount; clearExtra then cuts the list back to its
 * first previewSize entries, but only while newCount is nonzero.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.Label;

import java.util.ArrayList;
import java.util.List;

public final class ChapterAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List items;
	private int previewSize = 6;
	private int newCount = 0;

	public ChapterAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
	}

	public void clearExtra() {
		if (newCount != 0) {
			List extra = new ArrayList();
			// Collects every entry from index previewSize on: with 6 preview entries and 20 added,
			// indexes 6 to 25 go and 6 remain. removeAll matches by equals, so an earlier entry
			// equal to a later one is removed too.
			for (int i = previewSize; i < items.size(); i++) {
				extra.add((Label) items.get(i));
			}
			items.removeAll(extra);
			notifyDataSetChanged();
			newCount = 0;
		}
	}

	public void addItems(List list) {
		items.addAll(list);
		notifyDataSetChanged();
		// newCount holds only the last batch size; an empty batch sets it to 0, and clearExtra
		// then does nothing.
		newCount = list.size();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChapterHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chapter_item, null);

			holder = new ChapterHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.chapter_title);

			convertView.setTag(holder);
		} else {
			holder = (ChapterHolder) convertView.getTag();
		}

		Label label = (Label) items.get(position);
		holder.titleView.setText(label.getName());

		return convertView;
	}
}
