package com.lorribex.mr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ZaZhiActivity内部广播接收器<br>
 * 按电量显示电池图标, 分档同阅读页的BatteryReceiver
 */
final class ZaZhiBatteryReceiver extends BroadcastReceiver {

	final ZaZhiActivity activity;

	ZaZhiBatteryReceiver(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", 0);
		if (level <= 5) {
			activity.batteryIcon.setImageResource(0x7f020303);
		} else if (level <= 20) {
			activity.batteryIcon.setImageResource(0x7f0201cb);
		} else if (level <= 40) {
			activity.batteryIcon.setImageResource(0x7f020084);
		} else if (level <= 60) {
			activity.batteryIcon.setImageResource(0x7f0201a4);
		} else if (level <= 80) {
			activity.batteryIcon.setImageResource(0x7f020079);
		} else if (level <= 100) {
			activity.batteryIcon.setImageResource(0x7f0201be);
		}
	}
}
