/*
 * Caches one row's checkbox, icon and text views for FileListAdapter.getView; the byte-argument
 * constructor only delegates to the private one.
 */
package com.lorribex.mr.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	CheckBox checkBox;
	ImageView icon;
	TextView countView;
	TextView nameView;
	TextView sizeView;

	private ViewHolder(FileListAdapter fileListAdapter) {
		adapter = fileListAdapter;
	}

	ViewHolder(FileListAdapter fileListAdapter, byte unused) {
		this(fileListAdapter);
	}

	final FileListAdapter adapter;
}
