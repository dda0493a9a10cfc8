/*
 * Holds the title, subtitle, image and date views of one list row.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RowViewHolder2 {
	TextView titleView;
	TextView subtitleView;
	ImageView imageView;
	TextView dateView;

}
