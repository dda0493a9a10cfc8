/*
 * Each getView recycles a VideoViewHolder through the row tag and tags the poster with its URL
 * before starting the load. It then fills the title, the click line and the optional name.
 * VideoImageCallback later searches listView for that tag, so a bitmap lands only on a poster
 * still showing the same URL.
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
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.network.ImageLoader;

import java.util.ArrayList;

/**
 * Binds BookDetail items to list_item_video rows showing the poster, title, click count and
 * name.
 */
public final class VideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	ListView listView;
	private ArrayList items;
	private ImageLoader imageLoader;
	/**
	 * Holder of the row bound most recently. It is reassigned on every getView call and used only
	 * within that call.
	 */
	private VideoViewHolder holder;

	/**
	 * One context serves the inflater and the image loader. listView is the list that
	 * VideoImageCallback searches by tag.
	 */
	public VideoListAdapter(Context context, ArrayList items, ListView listView) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.listView = listView;
		this.context = context;	
		imageLoader = new ImageLoader();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Every position gives null here and 0 from getItemId. getView reads items directly.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int itemIndex, View reusedView, ViewGroup viewgroup) {
		
		// The list must hold BookDetail objects, or this cast throws ClassCastException.
		BookDetail item = (BookDetail) items.get(itemIndex);
		String imageURLPath;
		
		if(reusedView == null) {
			reusedView = this.inflater.inflate(R.layout.list_item_video, null);
			reusedView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new VideoViewHolder();
			holder.nameView = (TextView)reusedView.findViewById(R.id.video_name);
			holder.titleView = (TextView)reusedView.findViewById(R.id.video_title);
			holder.clickView = (TextView)reusedView.findViewById(R.id.video_click);
			holder.imageView = (ImageView)reusedView.findViewById(R.id.video_poster);
			reusedView.setTag(holder);
		} else {
			holder = (VideoViewHolder)reusedView.getTag();
		}


		imageURLPath = item.getImageUrl();
		// The tag must be set before display is called. A recycled row then answers only to its
		// new URL.
		holder.imageView.setTag(imageURLPath);
		imageLoader.display(item.getImageUrl(), holder.imageView, context, new VideoImageCallback(this), 80);
		
		String content = item.getTitle();
		holder.titleView.setText(content);

		// The score is turned into text and given the click prefix, so a score of 42 shows 点击:42.
		content = item.getScore() + "";
		if (content != null && !content.equals("")) {
			content = "点击:" + content;
			holder.clickView.setText(content);
		} else {
			holder.clickView.setVisibility(View.GONE);
		}

		content = item.getAuthor();
		// The name is shown only when it is non-empty. Setting VISIBLE again brings it back on a
		// recycled row whose previous item had no name.
		if (content != null && !content.equals("")) {
			holder.nameView.setText(content);
			holder.nameView.setVisibility(View.VISIBLE);
		} else {
			holder.nameView.setVisibility(View.GONE);
		}
		return reusedView;
	}
}
