/*
 * Caches a row's three cover slots and the header shown only on row 0.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RowViewHolder {
	ImageView cover1;
	ImageView cover2;
	ImageView cover3;
	TextView header;
}
