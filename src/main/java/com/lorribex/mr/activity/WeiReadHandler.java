/*
 * Turns result codes from WeiReadContentActivity into toasts. 1 shows wr_success, -1 shows
 * wr_failed and -2 shows share_canceled; any other code does nothing, and super.handleMessage is
 * not called.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

/**
 * WeiReadContentActivity内部Handler<br>
 * 根据消息提示操作结果<br>
 * 
 */
final class WeiReadHandler extends Handler {

    final WeiReadContentActivity activity;

    WeiReadHandler(WeiReadContentActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 1:
	    this.activity.dialogHelper.showToast(this.activity
		    .getString(R.string.wr_success));
	    break;
	case -1:
	    this.activity.dialogHelper.showToast(this.activity
		    .getString(R.string.wr_failed));
	    break;
	case -2:
	    this.activity.dialogHelper.showToast(this.activity
		    .getString(R.string.share_canceled));
	    break;
	}
    }

}
