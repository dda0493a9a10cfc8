/*
 * Holder for the five views of one shelf grid row, kept as the row's tag so ShelfGridAdapter looks
 * them up only once.
 */
package com.lorribex.mr.shujiafragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ShelfViewHolder {
    TextView titleView;
    TextView authorView;
    TextView lastChapterView;
    ImageView coverView;
    ImageView badgeView;
}
