/*
 * Runs on a background thread after a successful payment and re-fetches the user's data through
 * UserSyncTask for the pay-money activity.
 */
package com.lorribex.mr.activity.user;

import com.lorribex.mr.user.UserSyncTask;

final class PayCompleteRunnable implements Runnable {
    final AlipayResultHandler handler;

    PayCompleteRunnable(AlipayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        UserSyncTask.fetchUser(this.handler.activity);
    }
}
