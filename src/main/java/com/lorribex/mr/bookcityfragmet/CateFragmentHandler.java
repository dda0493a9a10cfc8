/*
 * Main-thread handler for category load results. Code 10 shows the error view, and code 55 fills
 * the fragment's category list from the stored result and displays it. Any other code only closes
 * the dialog.
 */
package com.lorribex.mr.bookcityfragmet;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.network.CategoryTask;

final class CateFragmentHandler extends Handler {
    final CateFragment fragment;

    CateFragmentHandler(CateFragment cateFragment) {
        super();
        fragment = cateFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if (message.what != 1) {
                if (message.what == 10) {
                    fragment.loadingView.showError();
                } else if (message.what == 55) {
                    CategoryTask.loadCategories(fragment.getActivity(), fragment.cateList);
                    CateFragment.showCateList(fragment);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.handleMessage(message);
        // This runs for every code, and also after an exception is caught above, so the loading
        // dialog is closed in each case.
        fragment.loadingDialog.dismiss();
    }
}
