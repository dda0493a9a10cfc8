/*
 * Stops the result activity's locationClient when run and does nothing else.
 */
package com.lorribex.mr.activity.bookdetail;

final class StopRunnable
    implements Runnable
{

    final ZbResultActivity activity;

    StopRunnable(ZbResultActivity zbresultactivity)
    {
        activity = zbresultactivity;
    }

    @Override
    public final void run()
    {
        activity.locationClient.stop();
    }
}
