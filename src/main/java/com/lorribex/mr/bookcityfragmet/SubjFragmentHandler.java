/*
 * Main-thread handler for subject list loads. Codes 1 and 2 bind the first list, 10 and 20 show
 * the error view, and the loading dialog is closed when present and showing.
 */
package com.lorribex.mr.bookcityfragmet;

import android.os.Handler;
import android.os.Message;

final class SubjFragmentHandler extends Handler {
    final SubjFragment fragment;

    SubjFragmentHandler(SubjFragment subjFragment) {
        super();
        fragment = subjFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            fragment.bindFirstList();
        } else if (message.what == 2) {
            fragment.bindFirstList();
        } else if (message.what == 10) {
            fragment.loadingView.showError();
        } else if (message.what == 20) {
            fragment.loadingView.showError();
        }
        super.handleMessage(message);
        // Codes not listed above skip the view updates but still reach this dismiss.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
