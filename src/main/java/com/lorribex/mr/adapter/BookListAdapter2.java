/*
 * Binds each LoginInfo in books to a book-list row: getPassword() becomes the title, getToken()
 * picks the type icon, getNickname() picks the pay tag, getAvatarUrl() fills the price and
 * getEmail() the subtitle. Rows are inflated once and then recycled, with their views cached in a
 * BookListHolder stored as the row tag.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.LoginInfo;

import java.util.List;

public final class BookListAdapter2 extends BaseAdapter {
	private List books;
	private LayoutInflater inflater;

	public BookListAdapter2(Context context, List books) {
		inflater = LayoutInflater.from(context);
		this.books = books;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when books changes order or length.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookListHolder holder;
		// Only a newly inflated row looks up its views; a recycled convertView already carries its
		// holder as tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.book_list_item, null);

			holder = new BookListHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.book_type2);
			holder.payTag = (TextView) convertView.findViewById(R.id.pay_tag);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.book_price);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.subtitle);
			convertView.setTag(holder);
		} else {
			holder = (BookListHolder) convertView.getTag();
		}

		// Each entry must be a LoginInfo, or the cast throws.
		final LoginInfo loginInfo = (LoginInfo) books.get(position);
		holder.titleView.setText(loginInfo.getPassword());
		String bookType = loginInfo.getToken();
		String source = loginInfo.getEmail();
		// Only "本" and "章" set an icon. For any other value the icon is cleared.
		// getToken() must not be null.
		if (bookType.equals("本")) {
			holder.typeIcon.setImageResource(R.drawable.label_book);
		} else if (bookType.equals("章")) {
			holder.typeIcon.setImageResource(R.drawable.label_chapter);
		} else {
			// Clearing is needed because a recycled row would otherwise keep the icon of the row
			// it showed before.
			holder.typeIcon.setImageDrawable(null);
		}
		String payMode = loginInfo.getNickname();
		// Four pay modes each map to a background and a label. Any other value clears the tag.
		// getNickname() must not be null.
		if (payMode.equals("话费")) {
			holder.payTag
					.setBackgroundResource(R.drawable.corner_pay_top_right);
			holder.payTag.setText("话费支付");
		} else if (payMode.equals("多币")) {
			holder.payTag.setBackgroundResource(R.drawable.corner_earn);
			holder.payTag.setText("多币支付");
		} else if (payMode.equals("今日惊喜")) {
			holder.payTag.setBackgroundResource(R.drawable.corner_read_ad);
			holder.payTag.setText("今日惊喜");
		} else if (payMode.equals("分享")) {
			holder.payTag.setBackgroundResource(R.drawable.corner_earn_top_right);
			holder.payTag.setText("免费获得");
		} else {
			// Resource id 0 removes the background, so a recycled row drops the previous pay style
			// along with its text.
			holder.payTag.setBackgroundResource(0);
			holder.payTag.setText("");
		}

		holder.priceView.setText(loginInfo.getAvatarUrl());
		holder.subtitleView.setText(source);

		return convertView;
	}
}
