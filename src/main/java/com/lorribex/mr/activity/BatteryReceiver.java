/*
 * Receives battery-change broadcasts for the reading screen and sets the activity's battery icon
 * to one of six drawables, chosen by charge level in bands ending at 5, 20, 40, 60, 80 and 100.
 */
package com.lorribex.mr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {

	final TxtReadingActivity activity;

	BatteryReceiver(TxtReadingActivity _activity) {
		super();
		activity = _activity;
	}


	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
			// A missing level extra reads as 0 and falls into the first band. A level above 100
			// matches no branch and leaves the icon as it was. For example, level 35 fails the
			// first two tests and selects the third drawable.
			int batteryVal = intent.getIntExtra("level", 0);
			if (batteryVal <= 5) {
				activity.batteryView.setImageResource(0x7f020303);
			} else if (batteryVal > 5 && batteryVal <= 20) {
				activity.batteryView.setImageResource(0x7f0201cb);
			} else if (batteryVal > 20 && batteryVal <= 40) {
				activity.batteryView.setImageResource(0x7f020084);
			} else if (batteryVal > 40 && batteryVal <= 60) {
				activity.batteryView.setImageResource(0x7f0201a4);
			} else if (batteryVal > 60 && batteryVal <= 80) {
				activity.batteryView.setImageResource(0x7f020079);
			} else if (batteryVal > 80 && batteryVal <= 100) {
				activity.batteryView.setImageResource(0x7f0201be);
			}
		}
	}
}
