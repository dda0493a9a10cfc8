/*
 * Caches one record row's child views so RecordListAdapter can rebind recycled rows without
 * findViewById.
 */
package com.lorribex.mr.activity.bookdetail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 书籍信息容器
 */
final class RecordViewHolder {

	ImageView coverView;
	TextView titleView;
	TextView subtitleView;
	TextView lastReadView;
	ImageView statusView;
}
