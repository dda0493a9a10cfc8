/*
 * Holds the views of one BookInfoAdapter2 row, found in getView, so the cover view can be handed
 * to BookInfoCoverCallback.
 */
package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BookInfoHolder {
	RelativeLayout headerLayout;
	RelativeLayout infoLayout;
	ImageView coverView;
	TextView titleView;
	TextView authorView;
	TextView indexView;
	TextView titleLabel;
	TextView authorLabel;
	TextView indexLabel;
	TextView wordCountView;
	TextView tagView;

	final BookInfoAdapter2 owner;
	BookInfoHolder(BookInfoAdapter2 owner) {
		this.owner = owner;
	}
}
