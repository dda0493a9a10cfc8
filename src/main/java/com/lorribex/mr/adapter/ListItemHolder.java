/*
 * Caches the title and cover views of a ListItemAdapter row.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {
	TextView titleView;
	ImageView coverView;
}
