/*
 * Holds the rank index, title and info views of a list_item_rank row.
 */
package com.lorribex.mr.adapter;

import android.widget.TextView;

final class RankViewHolder {
	TextView infoView;
	TextView titleView;
	TextView indexView;

}
