/*
 * Refreshes the reading screen's header through updateHeader for any message, whatever its code,
 * on the handler's thread.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

final class ReadingRefreshHandler extends Handler{
		ReadingRefreshHandler(TxtReadingActivity activity) {
			this.activity = activity;
		}

		final TxtReadingActivity activity;

		@Override
		public final void handleMessage(Message msg) {
			activity.updateHeader();
		}
	}
