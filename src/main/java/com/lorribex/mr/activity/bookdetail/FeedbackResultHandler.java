/*
 * Shows the outcome of a sent error report. A what of 1, which FeedbackSendTask posts for any
 * reply other than "NO", gives a thank-you toast. Any other value shows the reading_erro_report
 * string.
 */
package com.lorribex.mr.activity.bookdetail;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class FeedbackResultHandler extends Handler {
    final FeedbackSubmitListener owner;

    FeedbackResultHandler(FeedbackSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.owner.activity.toast.showToast("提交成功！谢谢您的支持！");
        } else {
            this.owner.activity.toast.showToast(this.owner.activity.getString(R.string.reading_erro_report));
        }
        super.handleMessage(msg);
    }
}
