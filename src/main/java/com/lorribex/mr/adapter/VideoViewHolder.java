/*
 * Holds the name, click count, poster and title views of a list_item_video row.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder {
	TextView nameView;
	TextView clickView;
	ImageView imageView;
	TextView titleView;

}
