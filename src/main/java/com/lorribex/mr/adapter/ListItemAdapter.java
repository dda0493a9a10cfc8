/*
 * Shows one row per ChapterInfo in items, with the chapter name as its title and an icon that
 * depends on the chapter's free flag. Rows are recycled through ListItemHolder, and singleLine,
 * fixed at construction, applies to every title.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.ChapterInfo;

import java.util.List;

public final class ListItemAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private boolean singleLine;

	public ListItemAdapter(List items, Context context,
			boolean singleLine) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.singleLine = singleLine;
	}

	@Override
	public int getCount() {
		return items.size();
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
		ListItemHolder holder;
		// The cast runs before the recycle check, so a non-ChapterInfo entry throws before any
		// view is made.
		final ChapterInfo chapterInfo = (ChapterInfo) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			holder = new ListItemHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.list_item_title);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.list_item_cover);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		holder.titleView.setText(chapterInfo.getBookChapName());
		holder.titleView.setSingleLine(singleLine);
		// The icon shows only when getFree() equals "0"; any other value hides it, and a null
		// getFree() throws. Both branches set visibility because a recycled row keeps the previous
		// row's state.
		if(!chapterInfo.getFree().equals("0")){
			holder.coverView.setVisibility(View.GONE);
		}else{
			holder.coverView.setVisibility(View.VISIBLE);
		}


		return convertView;
	}

}
