/*
 * Holds one bookmark row's three text views, stored as the row's tag.
 */
package com.lorribex.mr.activity;

import android.widget.TextView;

final class MarkViewHolder
{
	TextView titleView;
	TextView subtitleView;
	TextView percentView;
}
