/*
 * Caches one typed row's cover, badge, rank label and three text views.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TypeViewHolder {
	ImageView cover;
	ImageView badge;
	TextView title;
	TextView subtitle;
	TextView category;
	TextView rankLabel;
}
