/*
 * Applies the QuestionListTask result to HotQAFragment's list on code 205880 and ignores every
 * other code.
 */
package com.lorribex.mr.kefufragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class HotQAHandler extends Handler {
	final HotQAFragment fragment;

	HotQAHandler(HotQAFragment owner) {
		this.fragment = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 205880:
			// Clearing before addAll replaces the old rows instead of appending to them; msg.obj
			// must be a List here.
			this.fragment.items.clear();
			this.fragment.items.addAll((List) msg.obj);
			this.fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
