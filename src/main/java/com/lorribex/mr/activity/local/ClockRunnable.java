/*
 * A background loop that, while the activity's running flag is true, sends message 1 to the
 * reading activity's handler about once a minute.
 */
package com.lorribex.mr.activity.local;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 时钟线程：每秒检查一次，秒位为 "00"（整分）时发消息通知刷新
final class ClockRunnable implements Runnable {
    final LocalTxtReadingActivity activity;

    ClockRunnable(LocalTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (this.activity.running) {
            try {
                Thread.sleep(1000);
                // The time is formatted as hh:mm:ss, so endsWith("00") matches only when the
                // seconds are 00. Because the one-second sleep can drift, that second can
                // occasionally be missed or hit twice.
                if (new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis())).endsWith("00")) {
                    this.activity.handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
