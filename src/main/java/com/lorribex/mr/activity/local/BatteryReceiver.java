/*
 * Receives battery-change broadcasts and maps the reported charge level onto one of six battery
 * drawables in the reading activity's battery image view. It acts only on the battery-changed
 * action and touches nothing else in the activity.
 */
package com.lorribex.mr.activity.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorribex.mr.activity.R;

// 接收电量广播，按电量区间切换电池图标
final class BatteryReceiver extends BroadcastReceiver {
    final LocalTxtReadingActivity activity;

    BatteryReceiver(LocalTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
            // A missing level extra defaults to 0, which falls into the lowest bucket. Levels are
            // read on a 0-100 scale, so 35 falls into the 20-40 range and shows battery02.
            int intExtra = intent.getIntExtra("level", 0);
            if (intExtra <= 5) {
                this.activity.batteryView.setImageResource(R.drawable.battery00);
            } else if (intExtra > 5 && intExtra <= 20) {
                this.activity.batteryView.setImageResource(R.drawable.battery01);
            } else if (intExtra > 20 && intExtra <= 40) {
                this.activity.batteryView.setImageResource(R.drawable.battery02);
            } else if (intExtra > 40 && intExtra <= 60) {
                this.activity.batteryView.setImageResource(R.drawable.battery03);
            } else if (intExtra > 60 && intExtra <= 80) {
                this.activity.batteryView.setImageResource(R.drawable.battery04);
            } else if (intExtra > 80 && intExtra <= 100) {
                // Levels above 100 match no branch and leave the current icon as it is.
                this.activity.batteryView.setImageResource(R.drawable.battery05);
            }
        }
    }
}
