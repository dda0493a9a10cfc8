/*
 * Shows the crop screen's progress view on message 2000 and hides it on message 2001.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CropProgressHandler extends Handler
{
	final CropImageActivity activity;
	CropProgressHandler(CropImageActivity activity)
	{
		this.activity = activity ;
	}
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 2000:
			activity.progressView.setVisibility(View.VISIBLE);
			break;
		case 2001:
			// Drops any 2000 still queued on progressHandler, so a delayed show cannot bring the
			// view back after it is hidden.
			activity.progressHandler.removeMessages(2000);
			activity.progressView.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
