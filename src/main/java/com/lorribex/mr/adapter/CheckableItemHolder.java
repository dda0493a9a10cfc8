/*
 * Holds a checkable row's text, image and check box views, plus the CheckableListAdapter passed in
 * at construction.
 */
package com.lorribex.mr.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CheckableItemHolder {
	TextView textView;
	ImageView imageView;
	CheckBox checkBox;
	final CheckableListAdapter adapter;

	CheckableItemHolder(CheckableListAdapter adapter) {
		this.adapter = adapter;
	}
}
