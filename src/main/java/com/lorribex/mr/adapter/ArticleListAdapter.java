/*
 * Binds Album items to list_item_record rows that show a name, an intro line and a cover image
 * loaded by URL. getView reuses recycled rows through an ArticleViewHolder kept as the row's tag.
 * It tags the cover view with its URL before starting the load. ArticleImageCallback later
 * searches listView for that tag, so the bitmap lands only on a view still showing the same URL.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.Album;
import com.lorribex.mr.network.ImageLoader;

import java.util.ArrayList;

public final class ArticleListAdapter extends BaseAdapter {

	private Context context;
	ListView listView;
	private ArrayList items;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;

	/**
	 * The first context only builds the inflater. appContext is the one passed to the image
	 * loader. listView is the list that ArticleImageCallback searches by tag.
	 */
	public ArticleListAdapter(Context context, ArrayList items, Context appContext, ListView listView) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = appContext;
		this.listView = listView;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Every position gives null here and 0 from getItemId. getView reads items directly
		// instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int itemIndex, View reusedView, ViewGroup viewgroup) {
		
		// The list must hold Album objects, or this cast throws ClassCastException.
		Album album = (Album) items.get(itemIndex);
		final ArticleViewHolder holder;
		// A null reusedView means a new row is inflated and its views are cached once in a holder.
		// A recycled row gets its holder back from the tag.
		if (reusedView == null) {
			reusedView = inflater.inflate(R.layout.list_item_record, null);
			reusedView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new ArticleViewHolder();
			holder.imageView = (ImageView)reusedView.findViewById(R.id.article_album_cover);
			holder.titleView = (TextView)reusedView.findViewById(R.id.article_title);
			holder.subtitleView = (TextView)reusedView.findViewById(R.id.article_subtitle);
			reusedView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) reusedView.getTag();
		}

		String title = album.getName();
		holder.titleView.setText(title);

		String poster = album.getIntro();
		holder.subtitleView.setText(poster);


		String poster_url = album.getCover();
		// The tag must be set before display is called. A recycled row then carries only its new
		// URL, so a late bitmap for the old URL finds no view.
		holder.imageView.setTag(poster_url);
		imageLoader.display(poster_url, holder.imageView, context, new ArticleImageCallback(this), 100);
	
		return reusedView;
	}
}
