package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View cache for a NewsListAdapter row; every field is set, so a row can be recycled for any type.
 */
final class NewsViewHolder {
	TextView sourceView;
	TextView titleView;
	TextView tagView;
	ImageView firstImage;
	ImageView thirdImage;
	ImageView secondImage;
	ImageView fourthImage;
	ImageView fifthImage;
	ImageView thumbnailView;
	TextView summaryView;
	LinearLayout imageRowBottom;
	LinearLayout imageRowTop;
}
