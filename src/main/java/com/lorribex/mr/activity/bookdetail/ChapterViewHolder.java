/*
 * Caches the three text views of a bookmark row and is stored in that row's tag.
 */
package com.lorribex.mr.activity.bookdetail;

import android.widget.TextView;

final class ChapterViewHolder
{  TextView titleView;
   TextView infoView;
   TextView percentView;
}
