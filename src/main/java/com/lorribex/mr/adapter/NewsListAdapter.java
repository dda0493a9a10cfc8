/*
 * Binds BannerItem items to list_item_news rows, choosing the look from the item's id string. Ids
 * "1" to "5" pick a tag label and background. Ids "4" and "5" show a bottom row of up to five
 * images taken from a "#_#"-joined URL list. Every other id shows the top row with one optional
 * thumbnail. Each image view is tagged with its URL before loadImage starts it, so
 * NewsImageCallback can match the bitmap later.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BannerItem;
import com.lorribex.mr.network.ImageLoader;

import java.util.ArrayList;

public final class NewsListAdapter extends BaseAdapter {

	/**
	 * Holder of the row bound most recently. It is reassigned on every getView call and used only
	 * within that call.
	 */
	private NewsViewHolder holder = null;
	private Context context;
	private ArrayList items;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;



	ListView listView;
	/**
	 * The context feeds both the inflater and the image loader. listView is the list that
	 * NewsImageCallback searches by tag.
	 */
	public NewsListAdapter(ArrayList items, Context context, ListView listView) {
		this.context = context;
		this.items = items;
		this.imageLoader = new ImageLoader();
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		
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
		
		// The list must hold BannerItem objects. The id read here is a type string that decides
		// the tag label and the image layout.
		BannerItem item = (BannerItem) items.get(itemIndex);
		String type_id = item.getId();
		// A null reusedView means a new row is inflated and all its views are cached once. A
		// recycled row gets its holder back from the tag.
		if(reusedView == null) {
			reusedView = inflater.inflate(R.layout.list_item_news, null);
			reusedView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new NewsViewHolder();
			holder.sourceView= (TextView)reusedView.findViewById(R.id.news_source);
			holder.tagView = (TextView)reusedView.findViewById(R.id.news_tag);
			holder.titleView= (TextView)reusedView.findViewById(R.id.news_title);
			// The image rows and the five image views are looked up whenever a row is inflated,
			// so a recycled row can be bound to any type.
			{
				holder.imageRowTop= (LinearLayout)reusedView.findViewById(R.id.extra_image_row_top);
				holder.imageRowBottom= (LinearLayout)reusedView.findViewById(R.id.extra_image_row_bottom);
				holder.firstImage= (ImageView)reusedView.findViewById(R.id.extra_image_1);
				holder.secondImage= (ImageView)reusedView.findViewById(R.id.extra_image_2);
				holder.thirdImage= (ImageView)reusedView.findViewById(R.id.extra_image_3);
				holder.fourthImage = (ImageView)reusedView.findViewById(R.id.extra_image_4);
				holder.fifthImage= (ImageView)reusedView.findViewById(R.id.extra_image_5);

			}
			holder.summaryView = (TextView)reusedView.findViewById(R.id.news_summary);
			holder.thumbnailView = (ImageView)reusedView.findViewById(R.id.news_thumbnail_image);
			reusedView.setTag(holder);
		} else {
			holder = (NewsViewHolder)reusedView.getTag();
		}



		String title = item.getTitle();
		// Titles shorter than 14 characters are held to one line; longer ones may wrap without
		// limit. Both settings are applied on every bind, so a recycled row never keeps the
		// previous title's line setting.
		if(title.length() < 14) {
			holder.titleView.setLines(1);
		} else {
			holder.titleView.setMaxLines(Integer.MAX_VALUE);
		}
		holder.titleView.setText(title);

		// getImage supplies the text shown as the source.
		String what = item.getImage();
		holder.sourceView.setText(what);

		// getUrl supplies the summary, prefixed with a carriage return. It is parsed by
		// Html.fromHtml, so any HTML markup in it is rendered rather than shown as text.
		String detail = "\r" + item.getUrl();
		holder.summaryView.setText(Html.fromHtml(detail));

		// Each id from "1" to "5" sets its own background and label. Any other id leaves the tag
		// view as the recycled row had it.
		if(type_id.equals("1")) {
			holder.tagView.setBackgroundResource(R.drawable.news_tag);
			holder.tagView.setText("新闻");
		} else if(type_id.equals("2")) {
			holder.tagView.setBackgroundResource(R.drawable.writer_tag);
			holder.tagView.setText("微小说");
		} else if(type_id.equals("3")) {
			holder.tagView.setBackgroundResource(R.drawable.article_tag);
			holder.tagView.setText("糗事");
		} else if(type_id.equals("4")) {
			holder.tagView.setBackgroundResource(R.drawable.joke_tag);
			holder.tagView.setText("内涵图图");
			// Image types show only the bottom image row.
			holder.imageRowTop.setVisibility(View.GONE);
			holder.imageRowBottom.setVisibility(View.VISIBLE);
		} else if(type_id.equals("5")) {
			holder.tagView.setBackgroundResource(R.drawable.girl_tag);
			holder.tagView.setText("美女");
			holder.imageRowTop.setVisibility(View.GONE);
			holder.imageRowBottom.setVisibility(View.VISIBLE);
		}

		String resource;
		// Types 4 and 5 read a list of image URLs from getSortOrder. Every other type uses
		// getRemark as a single thumbnail URL.
		if(type_id.equals("4") || type_id.equals("5")) {
			resource = item.getSortOrder();
			// A null or empty list leaves every image view as it was.
			if(resource != null && !resource.equals("")) {
				// image URLs are joined by "#_#"
				String image[] = resource.split("#_#");
				// All five views are made visible first, then the switch hides those past the URL
				// count. A recycled row that showed fewer images is therefore fully restored.
				holder.firstImage.setVisibility(View.VISIBLE);
				holder.secondImage.setVisibility(View.VISIBLE);
				holder.thirdImage.setVisibility(View.VISIBLE);
				holder.fourthImage.setVisibility(View.VISIBLE);
				holder.fifthImage.setVisibility(View.VISIBLE);

				// Example: "a#_#b#_#c" splits into three URLs. Case 3 loads them into the first
				// three views and hides the fourth and fifth. Five or more URLs fill all five
				// views, and any after the fifth are ignored.
				switch (image.length) {
				case 1:
					// Each view gets its URL as a tag before loading, so NewsImageCallback can
					// find it when the bitmap arrives.
					holder.firstImage.setTag(image[0]);
					loadImage(holder.firstImage, image[0]);
					holder.secondImage.setVisibility(View.GONE);
					holder.thirdImage.setVisibility(View.GONE);
					holder.fourthImage.setVisibility(View.GONE);
					holder.fifthImage.setVisibility(View.GONE);
					break;
				case 2:
					holder.firstImage.setTag(image[0]);
					loadImage(holder.firstImage, image[0]);
					holder.secondImage.setTag(image[1]);
					loadImage(holder.secondImage, image[1]);
					holder.thirdImage.setVisibility(View.GONE);
					holder.fourthImage.setVisibility(View.GONE);
					holder.fifthImage.setVisibility(View.GONE);
					break;
				case 3:
					holder.firstImage.setTag(image[0]);
					loadImage(holder.firstImage, image[0]);
					holder.secondImage.setTag(image[1]);
					loadImage(holder.secondImage, image[1]);
					holder.thirdImage.setTag(image[2]);
					loadImage(holder.thirdImage, image[2]);
					holder.fourthImage.setVisibility(View.GONE);
					holder.fifthImage.setVisibility(View.GONE);
					break;
				case 4:
					holder.firstImage.setTag(image[0]);
					loadImage(holder.firstImage, image[0]);
					holder.secondImage.setTag(image[1]);
					loadImage(holder.secondImage, image[1]);
					holder.thirdImage.setTag(image[2]);
					loadImage(holder.thirdImage, image[2]);
					holder.fourthImage.setTag(image[3]);
					loadImage(holder.fourthImage, image[3]);
					holder.fifthImage.setVisibility(View.GONE);
					break;
				default:
					holder.firstImage.setTag(image[0]);
					loadImage(holder.firstImage, image[0]);
					holder.secondImage.setTag(image[1]);
					loadImage(holder.secondImage, image[1]);
					holder.thirdImage.setTag(image[2]);
					loadImage(holder.thirdImage, image[2]);
					holder.fourthImage.setTag(image[3]);
					loadImage(holder.fourthImage, image[3]);
					holder.fifthImage.setTag(image[4]);
					loadImage(holder.fifthImage, image[4]);
					break;
				}
			}
		} else {
			// Non-image types show the top row and hide the bottom one. This undoes the layout a
			// recycled type "4" or "5" row may still have.
			holder.imageRowTop.setVisibility(View.VISIBLE);
			holder.imageRowBottom.setVisibility(View.GONE);
			resource = item.getRemark();
			// An empty remark hides the thumbnail. Otherwise the thumbnail is shown, tagged with
			// the URL and loaded.
			if(resource.equals("")) {
				holder.thumbnailView.setVisibility(View.GONE);
			} else {
				holder.thumbnailView.setVisibility(View.VISIBLE);
				holder.thumbnailView.setTag(resource);
				loadImage(holder.thumbnailView, resource);
			}
		}
		return reusedView;

	}

	/**
	 * Starts loading resource into view through the shared ImageLoader, with a new
	 * NewsImageCallback that finds the view by its URL tag. Callers set that tag first.
	 */
	private void loadImage(ImageView view, String resource) {
		imageLoader.display(resource, view, this.context, new NewsImageCallback(this), 80);
	}
}
