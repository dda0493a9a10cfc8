/*
 * Handles a share-list selection by creating a ShareChannelHandler for that position on the
 * calling thread, which must have a Looper, then notifying it from a new thread.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;

import com.lorribex.mr.callback.OnItemSelectListener;

import java.util.ArrayList;

/**
 * 分享项目被选中的监听器
 */
final class ShareItemSelectListener implements OnItemSelectListener {
	final V2SettingFragment fragment;
	private final ArrayList items;

	ShareItemSelectListener(V2SettingFragment fragment, ArrayList list) {
		this.fragment = fragment;
		this.items = list;
	}

	@Override
	public final void onItemSelected(int position) {
		Handler handler = new ShareChannelHandler(this, this.items, position);
		new Thread(new NotifyHandlerRunnable(this, handler)).start();
	}
}
