/*
 * Background job that reads the local book list from dataManager and posts it to loadHandler as
 * msg.obj under code 1206080. SendBookListMessageHandler then copies that list into secondItems.
 */
package com.lorribex.mr.activity;

import android.os.Message;

import java.util.List;

final class SendBookListLoadRunnable implements Runnable {

	final SendBookListActivity activity;

	private SendBookListLoadRunnable(final SendBookListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; it only selects this package-visible constructor over the
	 * private one.
	 */
	SendBookListLoadRunnable(final SendBookListActivity activity,
			final byte ignored) {
		this(activity);
	}

	@Override
	public final void run() {
		final List localBooks = activity.dataManager
				.getLocalBooks();
		final Message msg = activity.loadHandler.obtainMessage();
		msg.what = 1206080;
		msg.obj = localBooks;
		activity.loadHandler.sendMessage(msg);
	}

}
