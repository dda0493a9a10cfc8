/*
 * Fills a grid of at most six BookDetail cells, recycling cells through GridViewHolder tags. Each
 * bind writes the author, summary and subtitle text, tags the cover with its image URL and asks
 * ImageLoader to fetch it. GridImageCallback then finds the cover inside gridView by that tag.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.network.ImageLoader;

import java.util.List;

public final class GridBookAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;

	/**
	 * Package-visible so GridImageCallback can look up covers in it.
	 */
	GridView gridView;
	private int style;

	public GridBookAdapter(Context context, List items, GridView gridView) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.gridView = gridView;
		this.context = context;
		this.style = 1;
		this.imageLoader = new ImageLoader();
	}

	public int getCount() {
		// Caps the count at six: 10 items show 6 cells and 4 items show 4. Items past the sixth
		// are never bound.
		return items.size() < 6 ? items.size() : 6;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookDetail book = (BookDetail) items.get(position);
		GridViewHolder holder = null;
		String imgUrl;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_book_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			holder = new GridViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.category = (TextView) convertView
					.findViewById(R.id.bookCategory);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		holder.title.setText(book.getAuthor());
		holder.category.setText(book.getSummary());
		// get the image of the book, load it if necessary
		holder.cover.setTag(book.getImageUrl());
		holder.label.setText(book.getSubtitle());

		imgUrl = book.getImageUrl();
		// The URL tag set above is what GridImageCallback matches against, so it must be in place
		// before this call for the lookup to find this cover.
		imageLoader.display(imgUrl, holder.cover, context,new GridImageCallback(GridBookAdapter.this),200);

		return convertView;
	}

}
