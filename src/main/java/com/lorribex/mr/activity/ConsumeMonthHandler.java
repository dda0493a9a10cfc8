/*
 * Takes results on the handler's thread: for code 1201719 it replaces the selected month's list
 * with the records in msg.obj and refreshes that month's adapter. access$1500 runs after every
 * message, whatever its code.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ConsumeMonthHandler extends Handler {
	final ConsumeMonthActivity activity;

	ConsumeMonthHandler(ConsumeMonthActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// msg.obj must be a List here, and the target list is chosen by selectedIndex when the
		// message arrives, not when the request was made.
		case 1201719:
			List items = (List) activity.dataLists
					.get(activity.selectedIndex);
			items.clear();
			items.addAll((List) msg.obj);
			((com.lorribex.mr.adapter.ConsumeRecordAdapter) activity.adapters
					.get(activity.selectedIndex))
					.notifyDataSetChanged();
		}
		ConsumeMonthActivity.access$1500(activity);
	}
}
