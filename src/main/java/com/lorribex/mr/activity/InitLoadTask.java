package com.lorribex.mr.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ZaZhiActivity内部Runnable<br>
 * 阅读期间(active)每逢整分钟通知clockHandler
 */
final class InitLoadTask implements Runnable {

	final ZaZhiActivity activity;

	InitLoadTask(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String lastTime = new SimpleDateFormat("HHmm", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
		while (activity.active) {
			try {
				Thread.sleep(1000);
				String time = new SimpleDateFormat("HHmm", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
				if (!time.equals(lastTime)) {
					lastTime = time;
					activity.clockHandler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
