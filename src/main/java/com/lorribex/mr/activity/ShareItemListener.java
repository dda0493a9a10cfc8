/*
 * When a share target is picked, this builds a ShareHandler for that index and starts a
 * ShareRunnable on a new thread. The runnable only posts a message, so the share itself runs on
 * the thread that called onItemSelected, where the handler was created.
 */
package com.lorribex.mr.activity;

import android.os.Handler;

import com.lorribex.mr.callback.OnItemSelectListener;

import java.util.ArrayList;

final class ShareItemListener implements OnItemSelectListener {
	
	final ShareHandler2 owner;
	
	private final ArrayList books;
	private final String shareText;
	
	ShareItemListener(ShareHandler2 owner2,	ArrayList shareBooks,
			String shareinfo) {
		this.owner = owner2;
		books = shareBooks;
		shareText = shareinfo;
	}

	@Override
	public final void onItemSelected(int index) {
		Handler shareHandler = new ShareHandler(this, books, index, shareText);
		Runnable runnable = new ShareRunnable(this, shareHandler);
		new Thread(runnable).start();
	}
}
