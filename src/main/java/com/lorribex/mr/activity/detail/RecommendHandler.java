/*
 * Handles the reply to recommending a book. Code -1 shows a network-error toast. Code 1 shows a
 * confirmation toast, switches reserveButton to the recommended image and disables it, so the book
 * can't be recommended again from this screen.
 */
package com.lorribex.mr.activity.detail;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class RecommendHandler extends Handler {
    final V3DetailBookActivity activity;

    RecommendHandler(V3DetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case -1:
                this.activity.toaster.showToast(this.activity.getString(R.string.network_error));
                break;
            case 1:
                this.activity.toaster.showToast("已推荐这本书是好书!");
                this.activity.reserveButton.setImageResource(R.drawable.library_detail_recommended);
                this.activity.reserveButton.setEnabled(false);
        }

        super.handleMessage(message);
    }
}
