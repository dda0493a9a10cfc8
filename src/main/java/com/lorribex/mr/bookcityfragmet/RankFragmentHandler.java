/*
 * Main-thread handler for ranking loads. Codes 1 and 2 render the tab, 10 and 20 render it and
 * show a server-maintenance toast, and -10 and -20 show the error view.
 */
package com.lorribex.mr.bookcityfragmet;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class RankFragmentHandler extends Handler {
    final RankFragment fragment;

    RankFragmentHandler(RankFragment rankFragment) {
        super();
        fragment = rankFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            fragment.renderTab();
        } else if (message.what == 2) {
            fragment.renderTab();
        } else if (message.what == 10) {
            fragment.renderTab();
            fragment.dialogFactory.showToast(fragment
                    .getString(R.string.server_maintenance));
        } else if (message.what == 20) {
            fragment.renderTab();
            fragment.dialogFactory.showToast(fragment
                    .getString(R.string.server_maintenance));
        } else if (message.what == -10) {
            fragment.loadingView.showError();
        } else if (message.what == -20) {
            fragment.loadingView.showError();
        }
        super.handleMessage(message);
        // The dialog may be null or already closed, so it is dismissed only when it exists and is
        // showing. Codes not listed above reach this step without touching any views.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
