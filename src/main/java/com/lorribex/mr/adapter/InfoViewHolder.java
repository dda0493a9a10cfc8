/*
 * Caches one BookInfoAdapter row's cover and its four text views.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class InfoViewHolder {
	ImageView cover;
	TextView title;
	TextView time;
	TextView distance;
	TextView rank;
}
