/*
 * Caches one file row's views. The package-visible constructor ignores its byte argument and
 * delegates to the private one.
 */
package com.lorribex.mr.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {
	TextView name;
	TextView count;
	TextView size;
	CheckBox check;
	ImageView icon;
	final FileExpandableAdapter adapter;

	private FileViewHolder(FileExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	FileViewHolder(FileExpandableAdapter adapter, byte unused) {
		this(adapter);
	}
}
