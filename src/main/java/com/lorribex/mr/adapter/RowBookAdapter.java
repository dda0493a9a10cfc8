/*
 * Lays out BookDetail items three per ListView row, so row p shows items 3p, 3p+1 and 3p+2. Each
 * filled slot gets a click listener for its book and a cover tagged with its URL and loaded
 * through ImageLoader. RowImageCallback later finds the cover in listView by that tag, and the
 * listeners use context to start the detail screen. Slots past the end of the list are made
 * invisible.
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

public final class RowBookAdapter extends BaseAdapter {

	private List items;

	private LayoutInflater inflater;

	/**
	 * Package-visible because the three click listeners start activities from it.
	 */
	Context context;
	
	ListView listView;
	
	private ImageLoader imageLoader;

	public RowBookAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.listView = listView;
		this.imageLoader = new ImageLoader();
	}

	private void loadImage(ImageView cover, String url) {
		imageLoader.display(url,cover,context,new RowImageCallback(RowBookAdapter.this),100);
	}

	public int getCount() {
		int size = items.size();
		// Rounds up to whole rows: 7 items give 3 rows, 6 give 2, and 0 give none.
		return size % 3 == 0 ? size / 3 : size / 3 + 1;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RowViewHolder holder;

		// Recycle existing view if passed as parameter
		if (convertView == null) {
			holder = new RowViewHolder();
			// Inflating against parent without attaching it gives the row the list's layout
			// params.
			convertView = inflater.inflate(R.layout.book_row, parent, false);

			holder.cover1 = (ImageView) convertView
					.findViewById(R.id.listlayout_row_cover_1);
			holder.cover2 = (ImageView) convertView
					.findViewById(R.id.listlayout_row_cover_2);
			holder.cover3 = (ImageView) convertView
					.findViewById(R.id.listlayout_row_cover_3);
			holder.header = (TextView) convertView
					.findViewById(R.id.listlayout_row_header);
			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}

		// Reset first because a recycled view may come from row 0 with the header shown. Only row
		// 0 shows it.
		holder.header.setVisibility(View.GONE);
		if (position == 0) {
			holder.header.setVisibility(View.VISIBLE);
		}

		// Retrieve the three bookInfos displayed in this row
		int _size = items.size();
		final int index1 = position * 3;
		final int index2 = position * 3 + 1;
		final int index3 = position * 3 + 2;
		// The nesting works because indices grow in order: a missing first book means the second
		// and third are missing too. Each listener is created anew, replacing the one left from
		// the view's previous row.
		if (index1 < _size) {
			final BookDetail firstBook = (BookDetail) items.get(index1);
			final ImageView cover1 = holder.cover1;
			cover1.setVisibility(View.VISIBLE);
			cover1.setOnClickListener(new FirstBookClickListener(RowBookAdapter.this,firstBook));
			cover1.setTag(firstBook.getImageUrl());
			loadImage(cover1, firstBook.getImageUrl());

			if (index2 < _size) {
				final BookDetail secondBook = (BookDetail) items.get(index2);
				final ImageView cover2 = holder.cover2;
				cover2.setVisibility(View.VISIBLE);
				cover2.setOnClickListener(new SecondBookClickListener(RowBookAdapter.this,secondBook));
				cover2.setTag(secondBook.getImageUrl());
				loadImage(cover2, secondBook.getImageUrl());

				if (index3 < _size) {
					final BookDetail thirdBook = (BookDetail) items.get(index3);
					final ImageView cover3 = holder.cover3;
					cover3.setVisibility(View.VISIBLE);
					cover3.setOnClickListener(new ThirdBookClickListener(RowBookAdapter.this,thirdBook));
					cover3.setTag(thirdBook.getImageUrl());
					loadImage(cover3, thirdBook.getImageUrl());
				} else {
					// INVISIBLE, not GONE, keeps each empty slot's space in the row.
					holder.cover3.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.cover2.setVisibility(View.INVISIBLE);
				holder.cover3.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.cover1.setVisibility(View.INVISIBLE);
			holder.cover2.setVisibility(View.INVISIBLE);
			holder.cover3.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
