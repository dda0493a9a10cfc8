/*
 * Loops for as long as the activity's running flag stays true, so clearing the flag ends the loop
 * within about a second; its only output is message 1 on the activity's uiHandler.
 */
package com.lorribex.mr.activity.bookdetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Polls once a second and notifies the UI at the start of every minute.
final class ClockRunnable
    implements Runnable
{

    final ZBTxtReadingActivity activity;

    ClockRunnable(ZBTxtReadingActivity zbtxtreadingactivity)
    {
        activity = zbtxtreadingactivity;
    }

    @Override
    public final void run()
    {
        while (activity.running) 
            try
            {
                Thread.sleep(1000L);
                // Only the seconds field is checked, and each sleep lasts at least a second, so a
                // late wake-up can step past :00 and skip that minute.
                if (!(new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH)).format(new Date(System.currentTimeMillis())).endsWith("00"))
                    continue;
                activity.uiHandler.sendEmptyMessage(1);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
    }
}
