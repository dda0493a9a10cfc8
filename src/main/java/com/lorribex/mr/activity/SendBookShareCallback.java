/*
 * When a share channel is picked, builds a ShareChannelHandler for the chosen position and text.
 * It then starts a thread whose ShareCompleteRunnable just sends that handler an empty message, so
 * the share call itself runs on the handler's thread.
 */
package com.lorribex.mr.activity;

import android.os.Handler;

import java.util.ArrayList;

import com.lorribex.mr.callback.OnItemSelectListener;

final class SendBookShareCallback implements OnItemSelectListener {
	private final ArrayList books;
	final SendBookUploadActivity activity;
	private final String shareText;

	SendBookShareCallback(final SendBookUploadActivity activity,
			final ArrayList books, final String shareText) {
		super();
		this.activity = activity;
		this.books = books;
		this.shareText = shareText;
	}

	@Override
	public final void onItemSelected(final int position) {
		final Handler shareHandler = new ShareChannelHandler(this, books, position, shareText);
		new Thread(new ShareCompleteRunnable(this, shareHandler)).start();
	}

}
