/*
 * Caches the title view of one ChapterAdapter row for reuse.
 */
package com.lorribex.mr.adapter;

import android.widget.TextView;

final class ChapterHolder {
	TextView titleView;

	final ChapterAdapter owner;
	ChapterHolder(ChapterAdapter owner) {
		this.owner = owner;
	}
}
