/*
 * Runs a PageViewTask for the given context on a new background thread each time start2 is called.
 */
package com.teltetra.util;

import android.content.Context;

import com.lorribex.mr.network.PageViewTask;

public final class BackgroundStarter
{
    public static void start2(Context context)
    {
        Thread pageviewThread = new Thread(new PageViewTask(context));
        pageviewThread.start();
    }
}
