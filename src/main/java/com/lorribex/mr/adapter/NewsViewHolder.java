package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View cache for a NewsListAdapter row; the image-row fields are set only for types "4" and "5".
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
