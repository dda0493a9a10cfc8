/*
 * Holds the title, subtitle and cover views of a list_item_record row, kept as the row's tag.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ArticleViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView imageView;
}
