/*
 * Listens for battery-changed broadcasts and sets the activity's coverView image to one of six
 * drawables by charge level, in bands ending at 5, 20, 40, 60, 80 and 100.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver
{

    final ZBTxtReadingActivity activity;

    BatteryReceiver(ZBTxtReadingActivity zbtxtreadingactivity)
    {
        activity = zbtxtreadingactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED"))
        {
            // A missing "level" extra reads as 0 and falls in the lowest band, while a level above
            // 100 matches no band and leaves the image as it was.
            int i = intent.getIntExtra("level", 0);
            if (i <= 5)
                activity.coverView.setImageResource(2130838275);
            else
            if (i > 5 && i <= 20)
                activity.coverView.setImageResource(2130837963);
            else
            if (i > 20 && i <= 40)
                activity.coverView.setImageResource(2130837636);
            else
            if (i > 40 && i <= 60)
                activity.coverView.setImageResource(2130837924);
            else
            if (i > 60 && i <= 80)
                activity.coverView.setImageResource(2130837625);
            else
            if (i > 80 && i <= 100)
                activity.coverView.setImageResource(2130837950);
        }
    }
}
