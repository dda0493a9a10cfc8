/*
 * Caches the five views of one BookListAdapter2 row so a recycled row skips findViewById.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookListHolder {
	TextView priceView;
	ImageView typeIcon;
	TextView titleView;
	TextView subtitleView;
	TextView payTag;

	final BookListAdapter2 owner;
	BookListHolder(BookListAdapter2 owner2) {
		this.owner = owner2;
	}
}
