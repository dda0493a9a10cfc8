/*
 * Holds the three text views of one list row, kept as the row view's tag.
 */
package com.lorribex.mr.activity.local;

import android.widget.TextView;

// 列表项缓存：避免列表滚动反复 findViewById
final class ChapterItemViewHolder {
    TextView titleView;
    TextView countView;
    TextView percentView;

    ChapterItemViewHolder() {
    }
}
