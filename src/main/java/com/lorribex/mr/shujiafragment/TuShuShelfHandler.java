package com.lorribex.mr.shujiafragment;

import android.os.Handler;
import android.os.Message;

/**
 * The online shelf's handler: what 1 (sent when a delete has removed the chapter data) reloads the
 * shelf. The progress dialog is dismissed for every message.
 */
final class TuShuShelfHandler extends Handler
{
	private final V2TuShuShuJiaFragment fragment;

	TuShuShelfHandler(V2TuShuShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void handleMessage(Message message)
	{
		if (message.what == 1)
			fragment.loadShelf();
		fragment.progressDialog.dismiss();
		super.handleMessage(message);
	}
}
