/*
 * Caches a grid cell's cover, title, category and label views.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
	ImageView cover;
	TextView title;
	TextView category;
	TextView label;
}
