/*
 * Caches every view of a list_item_joke row: the text fields, the circular avatar, both counters
 * and their buttons, the rating bar, and the row layout whose background alternates.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorribex.view.BootstrapCircleThumbnail;

final class JokeViewHolder {
	TextView titleView;
	BootstrapCircleThumbnail avatarView;
	TextView contentView;
	TextView authorView;
	TextView sourceView;
	TextView dingView;
	TextView caiView;
	ImageView dingButton;
	ImageView caiButton;
	RatingBar ratingBar;
	LinearLayout rowLayout;

}
