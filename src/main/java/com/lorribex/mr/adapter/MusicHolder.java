/*
 * Caches the views of one MusicAdapter row; its thumbnail and checkbox carry the row position as
 * tag for the shared listeners.
 */
package com.lorribex.mr.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetra.view.CircleProgressView;

final class MusicHolder {
	TextView titleView;
	CircleProgressView progressView;
	CheckBox checkBox;
	ImageView thumbView;

	final MusicAdapter owner;

	MusicHolder(MusicAdapter owner) {
		this.owner = owner;
	}
}
