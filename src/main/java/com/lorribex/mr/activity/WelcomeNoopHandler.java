/*
 * Handler for WelcomeActivity that discards every message without calling super. The activity
 * reference is kept but never read.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Welcome内部Handler<br>
 * 不做处理<br>
 * 
 * 
 */
final class WelcomeNoopHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeNoopHandler(WelcomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
    }

}
