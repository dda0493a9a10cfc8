/*
 * Caches the two text views of one ThumbAdapter row.
 */
package com.lorribex.mr.adapter;

import android.widget.TextView;

final class ThumbHolder {
    TextView titleView;
    TextView authorView;
}
