/*
 * Binds BookSummary items to list_item_joke rows: alternating backgrounds, title, body, author,
 * source line, rating, an avatar loaded by URL, and two counters with tap buttons. Rows are
 * recycled through a JokeViewHolder kept as the row tag. Each bind retags the counters and the
 * avatar so DingClickListener, CaiClickListener and JokeImageCallback can find them again through
 * listView.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookSummary;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.view.BootstrapCircleThumbnail;

import java.util.ArrayList;

public final class JokeListAdapter extends BaseAdapter {

	private Context context;
	ListView listView;
	private ArrayList items;

	private ImageLoader imageLoader = new ImageLoader();
	private LayoutInflater inflater;
	/**
	 * Holder of the row bound most recently. It is reassigned on every getView call and used only
	 * within that call.
	 */
	private JokeViewHolder holder;

	/**
	 * One context serves both the inflater and image loading. listView is the list the callbacks
	 * and click listeners search by tag.
	 */
	public JokeListAdapter(Context context, ArrayList arraylist, ListView listView) {
		items = arraylist;
		this.context = context;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Every position gives null here and 0 from getItemId. Rows are read from items in
		// getView.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int itemIndex, View reusedView, ViewGroup viewgroup) {

		// The list must hold BookSummary objects, or this cast throws ClassCastException.
		BookSummary book = (BookSummary) items.get(itemIndex);
		if (reusedView == null) {
			reusedView = inflater.inflate(R.layout.list_item_joke, null);
			reusedView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new JokeViewHolder();
			holder.rowLayout = (LinearLayout)reusedView.findViewById(R.id.joke_row_layout);
			holder.authorView = (TextView)reusedView.findViewById(R.id.joke_author);
			holder.titleView = (TextView)reusedView.findViewById(R.id.joke_title);
			holder.sourceView = (TextView)reusedView.findViewById(R.id.joke_source);
			holder.avatarView = (BootstrapCircleThumbnail)reusedView.findViewById(R.id.joke_thumbnail);
			holder.contentView = (TextView)reusedView.findViewById(R.id.joke_content);
			holder.dingView = (TextView)reusedView.findViewById(R.id.joke_like);
			holder.caiView = (TextView)reusedView.findViewById(R.id.joke_dislike);
			holder.dingButton = (ImageView)reusedView.findViewById(R.id.joke_ding);
			holder.caiButton = (ImageView)reusedView.findViewById(R.id.joke_cai);
			holder.ratingBar = (RatingBar)reusedView.findViewById(R.id.joke_list_star);
			reusedView.setTag(holder);
		} else {
			holder = (JokeViewHolder)reusedView.getTag();
		}
		
		// Even indices get the first background and odd ones the second. For example, rows 0 and 2
		// use bg_1 and row 3 uses bg_2.
		if (itemIndex % 2 == 0) {
			holder.rowLayout.setBackgroundResource(R.drawable.biz_panel_row_bg_1);
		} else {
			holder.rowLayout.setBackgroundResource(R.drawable.biz_panel_row_bg_2);
		}	
		
		// The tags carry the row index, for example "ding4" for row 4, so each click listener
		// finds the counter of its own row. Retagging on every bind stops a recycled row from
		// keeping its old index.
		holder.dingView.setTag("ding" + itemIndex);
		holder.caiView.setTag("cai" + itemIndex);
		// New listeners are created on every bind so each holds the current book and index,
		// replacing the ones from the row's previous item.
		holder.dingButton.setOnClickListener(new DingClickListener(this, book, itemIndex));
		holder.caiButton.setOnClickListener(new CaiClickListener(this, book, itemIndex));
		
		// getDesc supplies the avatar URL, which becomes the thumbnail's tag. No ImageView is
		// passed to display, so the bitmap reaches the thumbnail only through JokeImageCallback's
		// tag lookup.
		String gravatarURL = book.getDesc();
		holder.avatarView.setTag(gravatarURL);
		imageLoader.display(gravatarURL, null, context, new JokeImageCallback(this), 80);
		
		String title = book.getTitle();
		holder.titleView.setText(title);
		String detail = book.getPublisher();
		holder.contentView.setText(detail);
		String author = book.getCover();
		holder.authorView.setText(author);
		// getPages fills the ding counter and getReaderCount the cai counter, the same values the
		// click listeners read and increment.
		int support = book.getPages();
		holder.dingView.setText(support + "");
		support = book.getReaderCount();
		holder.caiView.setText(support + "");
		holder.sourceView.setText("来自" + book.getAuthor());
		holder.ratingBar.setRating(book.getRating());
		return reusedView;
	}
}
