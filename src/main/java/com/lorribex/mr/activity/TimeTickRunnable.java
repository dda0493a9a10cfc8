/*
 * Loop that runs on its own thread while TxtReadingActivity.isActive is true. Once a second it
 * formats the wall-clock time and sends message 1 to hideHandler when the seconds field reads 00,
 * which is about once a minute.
 */
package com.lorribex.mr.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TxtReadingActivity内部Runnable<br>
 * 活动期间每逢整分钟向Handler发送消息
 * 
 */
final class TimeTickRunnable implements Runnable {

    final TxtReadingActivity activity;

    TimeTickRunnable(TxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.isActive) {
            try {
                Thread.sleep(1000);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss",
                        Locale.ENGLISH);
                Date date = new Date(System.currentTimeMillis());
                String time = sdf.format(date);
                // For example, 10:41:00 formats to a string ending in 00 and sends the message,
                // while 10:41:59 does not.
                if (time.endsWith("00")) {
                    activity.hideHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // Any exception, including an interrupt, is logged, and the loop goes on while
                // isActive stays true.
                e.printStackTrace();
            }
        }
    }

}
