/*
 * Binds a list of BookDetail objects to ListView rows. Each row is inflated once and its child
 * views are cached in an InfoViewHolder stored as the row's tag. On every bind the cover is tagged
 * with its image URL and ImageLoader is asked to fetch it. InfoImageCallback later finds the cover
 * in listView by that URL, so a bitmap only reaches a row still showing the same URL.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.network.ImageLoader;

import java.util.List;

public final class BookInfoAdapter extends BaseAdapter {
	/**
	 * Elements must be BookDetail instances, because getView casts them.
	 */
	private List items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-visible so InfoImageCallback can search it for the tagged cover.
	 */
	ListView listView;
	private ImageLoader imageLoader;

	public BookInfoAdapter(Context context, List items, ListView listview) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.listView = listview;
		this.imageLoader = new ImageLoader();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		InfoViewHolder holder;
		if (convertView == null) {
			holder = new InfoViewHolder();
			convertView = inflater.inflate(R.layout.bookinfo_item, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.title = (TextView) convertView.findViewById(R.id.bookTitle);
			holder.rank = (TextView) convertView.findViewById(R.id.bookIndex);
			holder.distance = (TextView) convertView
					.findViewById(R.id.bookDistance);
			holder.time = (TextView) convertView.findViewById(R.id.bookTime);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHolder) convertView.getTag();
		}

		BookDetail book = (BookDetail) items.get(position);
		// Set before display so the callback's tag lookup matches this cover. A recycled row gets
		// its new URL here, so a late bitmap for its old URL finds no view.
		holder.cover.setTag(book.getImageUrl());

		imageLoader.display(book.getImageUrl(), holder.cover, context,
				new InfoImageCallback(BookInfoAdapter.this), 100);

		holder.title.setText(book.getAuthor());

		// A random value from 100000 to 199999, drawn anew on every bind, so it changes each time
		// the row scrolls back into view.
		int index = (int) (Math.random() * 100000.0D) + 100000;
		holder.rank.setText(index + "");
		holder.distance.setText(book.getTitle() + "米");
		holder.time.setText("3天以上");

		return convertView;
	}
}
