/*
 * Handles a tap on a result row by using the position to pick an entry of activity.resultItems. It
 * passes that BookDetail's source URL, score and publisher to ZbResultActivity.openBookDetail.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;

final class ResultItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ZbResultActivity activity;

    ResultItemClickListener(ZbResultActivity zbresultactivity)
    {
        activity = zbresultactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        BookDetail bookdetail = (BookDetail)activity.resultItems.get(i);
        ZbResultActivity.openBookDetail(activity, bookdetail.getSourceUrl(), bookdetail.getScore(), bookdetail.getPublisher());
    }
}
