package com.lorribex.mr.activity.bookdetail;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its what value, refreshes the clock and the title.
 */
final class ReadingRefreshHandler extends Handler {
    final ZBTxtReadingActivity activity;

    ReadingRefreshHandler(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.updateTimeAndTitle();
    }
}
