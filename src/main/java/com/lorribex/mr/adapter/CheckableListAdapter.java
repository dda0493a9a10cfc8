/*
 * Shows ShelfBook entries as rows with a thumbnail, a name and a checkbox, recycling rows through
 * CheckableItemHolder tags. Check state lives in checkedPositions, not in the views.
 * setPositionChecked updates the map and getView redraws each checkbox from it, so a recycled row
 * shows the state of the position it is now bound to. Thumbnails come from ImageLoader when the
 * book has an icon path, otherwise from a bundled text-file icon.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.view.FreeListView;

import java.util.HashMap;
import java.util.List;

public final class CheckableListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Context context;
	
	private ImageLoader imageLoader;
	
	FreeListView listView;
	/**
	 * Keys are Integer positions and values are Boolean.TRUE. A position counts as checked only
	 * while its key is present.
	 */
	public HashMap checkedPositions = new HashMap();

	public CheckableListAdapter(Context context, List items,
			FreeListView listView) {
		this.items = items;
		this.context = context;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader();
	}

	/**
	 * Unchecking removes the key instead of storing false, so presence alone means checked.
	 */
	public void setPositionChecked(int position, boolean checked) {
		if (checked)
			this.checkedPositions.put(Integer.valueOf(position),
					Boolean.valueOf(checked));
		else
			this.checkedPositions.remove(Integer.valueOf(position));
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableItemHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.checkable_item, null);
			holder = new CheckableItemHolder(this);
			holder.imageView = ((ImageView) convertView
					.findViewById(R.id.thumbnail));
			holder.textView = ((TextView) convertView.findViewById(R.id.name));
			holder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.itemCheck));
			convertView.setTag(holder);
		} else {
			holder = (CheckableItemHolder) convertView.getTag();
		}
		ShelfBook book = (ShelfBook) this.items.get(position);
		// A null icon path uses the bundled drawable and skips the loader. Any other path,
		// including an empty one, goes through tag-and-load.
		if (book.getIconPath() == null) {
			holder.imageView.setImageResource(R.drawable.icon_txt_big);
		} else {
			String imgUrl = book.getIconPath();

			holder.imageView.setTag(imgUrl);
			
			imageLoader.display(book.getIconPath(), holder.imageView, context,new ThumbnailImageCallback(CheckableListAdapter.this),80);
		}
		holder.textView.setText(book.getName());
		holder.checkBox
				.setChecked(this.checkedPositions.get(Integer.valueOf(position)) != null);

		return convertView;
	}
}
