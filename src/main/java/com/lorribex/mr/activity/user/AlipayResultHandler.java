/*
 * Runs on the main thread with a payment result string and, when that string reports status 9000,
 * starts a background thread that re-fetches the user's data through PayCompleteRunnable.
 */
package com.lorribex.mr.activity.user;

import android.os.Handler;
import android.os.Message;

final class AlipayResultHandler extends Handler {
    final V2UserPayMoneyActivity activity;

    AlipayResultHandler(V2UserPayMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String returnInfo = (String) msg.obj;
        switch (msg.what) {
            case 1:
                // Only a result containing the literal resultStatus={9000} triggers the refresh.
                // Any other status, and any message code other than 1, is dropped without
                // feedback.
                if (returnInfo.contains("resultStatus={9000}")) {
                    new Thread(new PayCompleteRunnable(this)).start();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
