/*
 * Downloads the tapped chapter by its list position, but only while the activity's mode is 1; in
 * any other mode a tap does nothing.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.AdapterView;

final class ChapterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ZBChapAndMarkActivity activity;

    ChapterItemClickListener(ZBChapAndMarkActivity zbchapandmarkactivity)
    {
        activity = zbchapandmarkactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (activity.mode == 1)
            activity.downloadChapter(i);
    }
}
