/*
 * Fills a list with one row per BookDetail2 in items, writing its name, description, getUrl() and
 * getAuthor() values into labelled text views along with a 1-based index. Only row 0 asks
 * ImageLoader for its cover, and BookInfoCoverCallback draws the bitmap into that row when loading
 * finishes. The holder field is overwritten on every getView call and read by the callback's
 * constructor, so the callback has to be built after the holder for the same row.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookDetail2;
import com.lorribex.mr.network.BitmapCallback;
import com.lorribex.mr.network.ImageLoader;

import java.util.ArrayList;

public final class BookInfoAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	/**
	 * Entries are cast to BookDetail2 in getView, so any other element type throws
	 * ClassCastException.
	 */
	private ArrayList items;

	/**
	 * Points at the holder of the most recently built row. Each BookInfoCoverCallback keeps the
	 * cover view of the row it was made for.
	 */
	BookInfoHolder holder;

	public BookInfoAdapter2(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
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
		// A new row is inflated on every call and convertView is not used, so each row gets its
		// own holder and views.
		View rowView = inflater.inflate(R.layout.book_info_item, null);
		holder = new BookInfoHolder(this);

		holder.headerLayout = (RelativeLayout) rowView
				.findViewById(R.id.book_info_header);
		holder.coverView = (ImageView) rowView.findViewById(R.id.book_info_img);
		holder.infoLayout = (RelativeLayout) rowView
				.findViewById(R.id.book_info_lay);
		holder.titleView = (TextView) rowView
				.findViewById(R.id.book_info_book_name);
		holder.authorView = (TextView) rowView
				.findViewById(R.id.book_info_book_author);
		holder.indexView = (TextView) rowView
				.findViewById(R.id.book_info_index_value);
		holder.titleView.setText("书名: "
				+ ((BookDetail2) items.get(position)).getName());
		// trim() is called on getDescription(), getUrl() and getAuthor() in this method, so none
		// of them may return null.
		holder.authorView.setText(((BookDetail2) items.get(position))
				.getDescription().trim());
		// Position is zero-based, so the first row shows 1.
		holder.indexView.setText(((position + 1)) + "");

		holder.titleLabel = (TextView) rowView
				.findViewById(R.id.book_info_book_name_label);
		holder.authorLabel = (TextView) rowView
				.findViewById(R.id.book_info_book_author_label);
		holder.indexLabel = (TextView) rowView
				.findViewById(R.id.book_info_index_value_label);
		holder.wordCountView = (TextView) rowView
				.findViewById(R.id.book_info_words_value);
		holder.tagView = (TextView) rowView
				.findViewById(R.id.book_info_tags_value);
		holder.titleLabel.setText("书名: "
				+ ((BookDetail2) items.get(position)).getName());
		holder.authorLabel.setText("作者: "
				+ ((BookDetail2) items.get(position)).getDescription().trim());
		holder.indexLabel.setText(((position + 1)) + "");
		holder.wordCountView.setText("字数: "
				+ ((BookDetail2) items.get(position)).getUrl().trim() + "字");
		holder.tagView.setText("标签: "
				+ ((BookDetail2) items.get(position)).getAuthor().trim());

		// only the first row is shown expanded with its cover
		if (position == 0) {
			// Rows other than 0 leave the header and info panel as the layout inflates them.
			holder.headerLayout.setVisibility(View.GONE);
			holder.infoLayout.setVisibility(View.VISIBLE);
			ImageView bookCover = holder.coverView;
			String imgUrl = ((BookDetail2) items.get(position)).getCover();
			// Built after holder was set for this row, because the callback's constructor copies
			// holder.coverView.
			BitmapCallback callback = new BookInfoCoverCallback(this);
			imageLoader.display(imgUrl, bookCover, context, callback, 200);

		}

		rowView.setTag(holder);
		return rowView;
	}
}
