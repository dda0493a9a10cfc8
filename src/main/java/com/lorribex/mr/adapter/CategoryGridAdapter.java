/*
 * Lays items out as a two-column grid inside a ListView: list row n shows entries 2n and 2n+1 as
 * its left and right cards. Each bind fills the cards' texts, starts cover loads through
 * ImageLoader and attaches click listeners that open the category detail screen. Cover views are
 * tagged with their url, and CoverImageCallback later finds the view by that tag through listView,
 * so a bitmap reaches only a view still tagged with that url. leftItem, rightItem and holder are
 * fields reused across getView calls.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.RankItem;
import com.lorribex.mr.network.BitmapCallback;
import com.lorribex.mr.network.ImageLoader;

import java.util.ArrayList;

public final class CategoryGridAdapter extends BaseAdapter {

	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Replaced on every getView call; it holds the views of the row being bound.
	 */
	CategoryGridHolder holder = null;
	Context context;
	ListView listView;
	private ImageLoader imageLoader;

	private int rowCount = 0;
	/**
	 * leftItem and rightItem are overwritten at the start of each bind; the click listeners
	 * receive copies of type and name, not these fields.
	 */
	RankItem leftItem;
	RankItem rightItem ;

	public CategoryGridAdapter(Context context, ArrayList items,
			ListView listView) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.listView = listView;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		// Rows are items rounded up to pairs: 4 items give 2 rows, 5 give 3.
		if (this.items.size() % 2 == 0) {
			rowCount = this.items.size() / 2;
		} else {
			rowCount = this.items.size() / 2 + 1;
		}
		return rowCount;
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
		// each row shows two items side by side
		final int inDex_sec = position * 2  ;
		// Example: position 2 reads indexes 4 and 5.
		final int  inDex_sec2 = inDex_sec+1;
		// Each item field is assigned only when its index falls inside the list. A missing right
		// item takes the left item; its card is hidden below.
		if (inDex_sec < items.size()) {
			// For any position below getCount() this index lies inside the list, so leftItem is
			// set on every bind; with 5 items the last position 2 gives index 4.
			leftItem = (RankItem) items.get(inDex_sec);
		}
		if (inDex_sec2 < items.size()) {
			rightItem = (RankItem) items
					.get(inDex_sec2);
		} else {
			rightItem = leftItem;
		}

		if (convertView == null) {
			holder = new CategoryGridHolder();
			convertView = inflater.inflate(R.layout.category_grid_item,null);

			// AbsListView.LayoutParams makes the row fill the list width and wrap its content
			// height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			holder.leftTitleView = (TextView) convertView
					.findViewById(R.id.cate_left_name);
			holder.leftCountView = (TextView) convertView
					.findViewById(R.id.cate_left_count);
			holder.rightTitleView = (TextView) convertView
					.findViewById(R.id.cate_right_name);
			holder.rightCountView = (TextView) convertView
					.findViewById(R.id.cate_right_count);

			holder.leftCoverView = (ImageView) convertView
					.findViewById(R.id.cate_left_cover);
			holder.rightCoverView = (ImageView) convertView
					.findViewById(R.id.cate_right_cover);

			holder.leftAuthorView = (TextView) convertView
					.findViewById(R.id.cate_left_author);
			holder.leftTypeView = (TextView) convertView
					.findViewById(R.id.cate_left_type);
			holder.leftTagView = (TextView) convertView
					.findViewById(R.id.cate_left_tag);
			holder.rightAuthorView = (TextView) convertView
					.findViewById(R.id.cate_right_author);
			holder.rightTypeView = (TextView) convertView
					.findViewById(R.id.cate_right_type);
			holder.rightTagView = (TextView) convertView
					.findViewById(R.id.cate_right_tag);

			holder.leftPanel = (LinearLayout) convertView
					.findViewById(R.id.cate_left_panel);
			holder.rightPanel = (LinearLayout) convertView
					.findViewById(R.id.cate_right_panel);

			holder.leftCard = (LinearLayout) convertView
					.findViewById(R.id.cate_left_card);
			holder.rightCard = (LinearLayout) convertView
					.findViewById(R.id.cate_right_card);

			holder.leftTitleView = (TextView) convertView
					.findViewById(R.id.cate_left_name);

			holder.leftIndexView = (TextView) convertView
					.findViewById(R.id.cate_left_index);
			holder.leftBadgeView = (TextView) convertView
					.findViewById(R.id.cate_left_badge);
			holder.rightBadgeView = (TextView) convertView
					.findViewById(R.id.cate_right_badge);
			holder.leftFooterView = (TextView) convertView
					.findViewById(R.id.cate_left_footer);
			holder.rightFooterView = (TextView) convertView
					.findViewById(R.id.cate_right_footer);
			
			convertView.setTag(holder);
		} else {
			holder = (CategoryGridHolder) convertView.getTag();
		}

		String cateImgUrl_first = leftItem.getImage();
		String cateImgUrl_sec = rightItem.getImage();

		// The null checks let a layout without a cover view skip loading.
		if (holder.leftCoverView != null) {
			// The url tag has to be set before loading, since CoverImageCallback finds its target
			// by this tag.
			holder.leftCoverView.setTag(cateImgUrl_first);
			loadCover(holder.leftCoverView, cateImgUrl_first);
		}
		if (holder.rightCoverView != null) {
			holder.rightCoverView.setTag(cateImgUrl_sec);
			loadCover(holder.rightCoverView,cateImgUrl_sec);
		}

        Log.i("howezeng", "空指针"+cateImgUrl_first);
        Log.i("howezeng", "空指针"+"cateImgUrl_sec"+cateImgUrl_sec);

        // Only the last row of an odd-sized list hides its right card and badge, because rightItem
        // there repeats leftItem; with 5 items, position 2 (index 4) hides them. Every other row
        // sets them visible again because a recycled row may have been hidden.
        if (this.items.size() % 2 != 0 && inDex_sec == this.items.size() - 1) {
			holder.rightCard.setVisibility(View.INVISIBLE);
			holder.rightBadgeView.setVisibility(View.INVISIBLE);
		} else {
			holder.rightCard.setVisibility(View.VISIBLE);
			holder.rightBadgeView.setVisibility(View.VISIBLE);
		}

		// Odd positions use cate_panel_bg and even ones cate_panel_bg_dark, so rows alternate
		// starting dark at position 0.
		if (position % 2 == 1) {
			holder.leftPanel
					.setBackgroundResource(R.drawable.cate_panel_bg);
			holder.rightPanel
					.setBackgroundResource(R.drawable.cate_panel_bg);
			holder.leftIndexView
					.setBackgroundResource(R.drawable.cate_panel_bg);
			holder.leftBadgeView
					.setBackgroundResource(R.drawable.cate_panel_bg);
			holder.rightBadgeView
					.setBackgroundResource(R.drawable.cate_panel_bg);
			holder.leftFooterView
					.setBackgroundResource(R.drawable.cate_panel_bg);
			holder.rightFooterView
					.setBackgroundResource(R.drawable.cate_panel_bg);
		} else {
			holder.leftPanel
					.setBackgroundResource(R.drawable.cate_panel_bg_dark);
			holder.rightPanel
					.setBackgroundResource(R.drawable.cate_panel_bg_dark);
			holder.leftIndexView
					.setBackgroundResource(R.drawable.cate_panel_bg_dark);
			holder.leftBadgeView
					.setBackgroundResource(R.drawable.cate_panel_bg_dark);
			holder.rightBadgeView
					.setBackgroundResource(R.drawable.cate_panel_bg_dark);
			holder.leftFooterView
					.setBackgroundResource(R.drawable.cate_panel_bg_dark);
			holder.rightFooterView
					.setBackgroundResource(R.drawable.cate_panel_bg_dark);
		}

		holder.leftTitleView.setText(leftItem.getName());
		// getAuthor() is shown as the count with the 本 suffix; getTags(), getUpdateTime() and
		// getStatus() fill the author, type and tag views.
		holder.leftCountView.setText(leftItem.getAuthor() + "本");
		holder.leftAuthorView.setText(leftItem.getTags());
		holder.leftTypeView.setText(leftItem.getUpdateTime());
		holder.leftTagView.setText(leftItem.getStatus());

		holder.rightTitleView.setText(rightItem.getName());
		holder.rightCountView.setText(rightItem.getAuthor() + "本");
		holder.rightAuthorView.setText(rightItem.getTags());
		holder.rightTypeView.setText(rightItem.getUpdateTime());
		holder.rightTagView.setText(rightItem.getStatus());

		int leftType = leftItem.getType();
		String leftName = leftItem.getName();

		int rightType = rightItem.getType();
		String rightName = rightItem.getName();

		// New listeners are made on every bind, so a recycled row opens the type and name of the
		// items it now shows.
		holder.leftCard.setOnClickListener(new CategoryLeftClickListener(this,leftType,leftName));

		holder.rightCard.setOnClickListener(new CategoryRightClickListener(this,rightType,rightName));

		return convertView;
	}

	/**
	 * Each load gets its own CoverImageCallback, which finds the view by its url tag instead of
	 * holding bookCover.
	 */
	private void loadCover(ImageView bookCover, String url) {
		BitmapCallback callback = new CoverImageCallback(this);
		imageLoader.display(url, bookCover, context, callback, 120);

	}


}
