/*
 * Takes record results on the handler's thread. For codes 1611621 and 1611622 alike, it replaces
 * the selected tab's list with the List in msg.obj, prints the new size and refreshes that tab's
 * adapter. access$1400 runs after every message, including unknown codes.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ConsumeRecordHandler extends Handler {
	final ConsumeRecordActivity activity;

	ConsumeRecordHandler(ConsumeRecordActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1611621:
		// Both codes share one path, so the list to fill comes from selectedIndex, not from the
		// code.
		case 1611622: {
			List items = (List) activity.dataLists
					.get(activity.selectedIndex);
			items.clear();
			items.addAll((List) msg.obj);
			System.out.println("currentPage:杂志图书" + items.size());
			((com.lorribex.mr.adapter.ConsumeRecordAdapter) activity.adapters
					.get(activity.selectedIndex))
					.notifyDataSetChanged();
		}
			break;
		default:
			break;
		}
		ConsumeRecordActivity.access$1400(activity);
	}
}
