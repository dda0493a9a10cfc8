/*
 * On a retry action, shows the loading state again and starts a new thread running BookListTask,
 * which is given locationHandler and the shared resultItems list.
 */
package com.lorribex.mr.activity.bookdetail;

import com.lorribex.mr.network.BookListTask;
import com.teltetra.view.ActionListener;

final class ResultRetryCallback
    implements ActionListener
{

    final ZbResultActivity activity;

    ResultRetryCallback(ZbResultActivity zbresultactivity)
    {
        activity = zbresultactivity;
    }

    @Override
    public final void onAction()
    {
        activity.loadingView.showLoading(null);
        (new Thread(new BookListTask(activity.locationHandler, activity.resultItems))).start();
    }
}
