/*
 * Renders BookDetail items as simple ListView rows, reusing recycled rows through a RowViewHolder2
 * kept in each view's tag. For each row it tags the cover with its image URL and starts
 * ImageLoader with an ImageListCallback built on this adapter. It then fills the author, series
 * and subtitle text, hiding any text view whose value is missing.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.network.ImageLoader;

import java.util.ArrayList;

public final class BookListAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;
	ListView listView;
	/**
	 * A shared field rather than a local. It is reassigned at the start of every getView call and
	 * only describes the row currently being bound.
	 */
	private RowViewHolder2 holder;
	
	private ImageLoader imageLoader;

	public BookListAdapter(Context context, ArrayList items,
			ListView listView) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.listView = listView;
		this.context = context;
		imageLoader = new ImageLoader();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns null for every position, so callers must read the data from items.
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookDetail book = (BookDetail) items.get(position);
		String imgUrl;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simplebookrow, null);
			// AbsListView.LayoutParams are needed because the view is inflated without a parent.
			// Width fills the list and height wraps the content.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			holder = new RowViewHolder2();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.bookTitle);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.bookSubtitle);
			holder.dateView = (TextView) convertView.findViewById(R.id.theDate);
			holder.imageView = (ImageView) convertView.findViewById(R.id.cover);
			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder2) convertView.getTag();
		}

		// tag the cover with its url so the loader callback can find it
		imgUrl = book.getImageUrl();
		holder.imageView.setTag(imgUrl);
		
		imageLoader.display(book.getImageUrl(), holder.imageView,context,new ImageListCallback(BookListAdapter.this),80);

		holder.subtitleView.setText(book.getAuthor());

		String summary = book.getSeries();
		// A null or empty series hides the line entirely (GONE, taking no space). Otherwise the
		// line is shown with the 点击: prefix.
		if (summary == null || summary.equals("")) {
			holder.dateView.setVisibility(View.GONE);
		} else {
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText("点击:" + summary);
		}

		String label = book.getSubtitle();
		// Visibility is set in both branches because a recycled row may still carry the opposite
		// state from its previous item.
		if (label != null && !label.equals("")) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(label);
		} else
			holder.titleView.setVisibility(View.GONE);

		return convertView;
	}

}
