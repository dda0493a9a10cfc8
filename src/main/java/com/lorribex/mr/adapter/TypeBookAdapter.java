/*
 * Binds BookDetail items to list rows whose decoration depends on the type given at construction.
 * Type 1 picks a badge image from the book's language text, type 2 hides the badge and shows a
 * numbered rank label, and any other type changes neither. Every row also gets author, tagline and
 * category text, plus a cover tagged with its URL. TypeImageCallback later finds that cover in
 * listView after ImageLoader fetches the bitmap.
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
import com.teltetra.util.EncodingUtils2;

import java.util.List;

public final class TypeBookAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;

	ListView listView;

	/**
	 * Fixed for the adapter's lifetime. Only the values 1 and 2 select a decoration branch.
	 */
	private int type;

	public TypeBookAdapter(Context context, List items, ListView listView,
			int type) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.listView = listView;
		this.context = context;
		this.type = type;
		
		imageLoader = new ImageLoader();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BookDetail book = (BookDetail) items.get(position);
		TypeViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.test_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			holder = new TypeViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.label);
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge);
			holder.category = (TextView) convertView
					.findViewById(R.id.bookCategory);
			holder.rankLabel = (TextView) convertView
					.findViewById(R.id.rankLabel);
			convertView.setTag(holder);
		} else {
			holder = (TypeViewHolder) convertView.getTag();
		}
		holder.title.setText(book.getAuthor());
		holder.subtitle.setText(book.getTagline());

		switch (this.type) {
		case 1:
			String language = book.getLanguage();
			// When EncodingUtils2 rejects the value, or it matches none of the six labels, the
			// badge keeps whatever image it already had.
			if (EncodingUtils2.isNonEmptyString(language)) {
				if (language.equals("新书")) {
					holder.badge.setImageResource(R.drawable.sq_xs);
				} else if (language.equals("推荐")) {
					holder.badge.setImageResource(R.drawable.sq_rd);
				} else if (language.equals("免费")) {
					holder.badge.setImageResource(R.drawable.sq_mf);
				} else if (language.equals("新刊")) {
					holder.badge.setImageResource(R.drawable.sq_xk);
				} else if (language.equals("专题")) {
					holder.badge.setImageResource(R.drawable.sq_zt);
				} else if (language.equals("小编力荐")) {
					holder.badge.setImageResource(R.drawable.sq_bt);
				}
			}
			break;
		case 2:
			holder.badge.setVisibility(View.GONE);
			holder.rankLabel.setVisibility(View.VISIBLE);
			// Positions 0 to 4 each get their own background, and every later position shares the
			// sixth one; for example, position 7 uses icon_top6.
			switch (position) {
			case 0:
				holder.rankLabel.setBackgroundResource(R.drawable.icon_top1);
				break;
			case 1:
				holder.rankLabel.setBackgroundResource(R.drawable.icon_top2);
				break;
			case 2:
				holder.rankLabel.setBackgroundResource(R.drawable.icon_top3);
				break;
			case 3:
				holder.rankLabel.setBackgroundResource(R.drawable.icon_top4);
				break;
			case 4:
				holder.rankLabel.setBackgroundResource(R.drawable.icon_top5);
				break;
			default:
				holder.rankLabel.setBackgroundResource(R.drawable.icon_top6);
				break;
			}
			// Ranks are 1-based, so position 0 shows "1" and position 7 shows "8".
			holder.rankLabel.setText(new StringBuilder().append(position + 1)
					.toString());
			break;

		}
		holder.category.setText("类别 : " + book.getSummary());

		// The URL tag lets TypeImageCallback find this cover. A recycled row gets its new URL
		// here, before loading begins.
		holder.cover.setTag(book.getImageUrl());

		ImageView cover = holder.cover;
		
		imageLoader.display(book.getImageUrl(), cover, context,new TypeImageCallback(TypeBookAdapter.this),80);

		return convertView;
	}

}
