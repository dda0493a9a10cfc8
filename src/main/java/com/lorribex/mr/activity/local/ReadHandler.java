/*
 * Every message, whatever its what value, makes the activity refresh its header on the thread
 * whose looper this handler is bound to.
 */
package com.lorribex.mr.activity.local;

import android.os.Handler;
import android.os.Message;

// 阅读页 Handler：收到消息即刷新显示
final class ReadHandler extends Handler {
    final LocalTxtReadingActivity activity;

    ReadHandler(LocalTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.refreshHeader();
    }
}
