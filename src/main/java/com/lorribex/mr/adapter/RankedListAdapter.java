/*
 * Binds BookDetail items to list_item_rank rows showing a zero-padded rank index, a title and an
 * info line. It loads no images and keeps no ListView, so it needs only an inflater and the item
 * list. Rows are recycled through a RankViewHolder kept as the row tag.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookDetail;

import java.util.ArrayList;

public final class RankedListAdapter extends BaseAdapter {

	/**
	 * Holder of the row bound most recently. It is reassigned on every getView call and used only
	 * within that call.
	 */
	private RankViewHolder holder;
	private ArrayList items;
	private LayoutInflater inflater;
	

	public RankedListAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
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
	public final View getView(int itemIndex, View reusedView, ViewGroup viewgroup) {
		
		// The list must hold BookDetail objects, or this cast throws ClassCastException.
		BookDetail detail = (BookDetail) items.get(itemIndex);
		if(reusedView == null) {
			reusedView = inflater.inflate(R.layout.list_item_rank, null);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, the same sizes the other adapters set
			// by name.
			reusedView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
			holder = new RankViewHolder();
			holder.indexView = (TextView)reusedView.findViewById(R.id.recommend_index); 
			holder.titleView = (TextView)reusedView.findViewById(R.id.rank_title);
			holder.infoView = (TextView)reusedView.findViewById(R.id.rank_info);
			reusedView.setTag(holder);
		} else {
			holder = (RankViewHolder)reusedView.getTag();
		}
		
		// getSubtitle fills the info line and getAuthor fills the title view.
		String bookInfo = detail.getSubtitle();
		holder.infoView.setText(bookInfo);
		String bookTitle = detail.getAuthor();
		holder.titleView.setText(bookTitle);

		String index = null;
		// The index is the zero-based position padded to two digits: 3 becomes "03" and 12 stays
		// "12", so the first row shows "00".
		if (itemIndex < 10) {
			index = "0" + itemIndex;
		} else {
			index = itemIndex + "";
		}
		holder.indexView.setText(index);

		return reusedView;
	
	}
}
