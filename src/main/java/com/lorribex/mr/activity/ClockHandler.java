package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

/**
 * ZaZhiActivity内部Handler<br>
 * InitLoadTask每逢整分钟通知一次, 刷新顶部时间
 */
final class ClockHandler extends Handler {

	final ZaZhiActivity activity;

	ClockHandler(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.updateTime();
	}
}
