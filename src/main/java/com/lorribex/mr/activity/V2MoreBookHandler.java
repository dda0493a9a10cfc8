/*
 * Maps status codes from a V2_SY_MoreBookActivity load to the UI. 1 hides the loading view, sets
 * the item-click listener and refreshes the existing adapter. 0 and -1 show a toast and the error
 * state, 10 and -10 only show a toast, and any other code changes nothing. The loading dialog is
 * dismissed after every message.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

/**
 * V2_SY_MoreBookActivity内部Handler<br>
 * 默认处理首次加载及刷新的UI
 * 
 */
final class V2MoreBookHandler extends Handler {

    final V2_SY_MoreBookActivity activity;

    V2MoreBookHandler(V2_SY_MoreBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            this.activity.loadingView.hide();
            this.activity.listView
                    .setOnItemClickListener(new V2MoreBookItemClickListener(
                            this.activity));
            // This refreshes the existing adapter instead of replacing it, so the list that
            // adapter wraps must already hold the new rows.
            this.activity.adapter.notifyDataSetChanged();
            break;
        case 0:
            this.activity.dialogHelper.showToast(this.activity
                    .getString(R.string.rti));
            this.activity.loadingView.showError();
            break;
        case -1:
            this.activity.dialogHelper.showToast(this.activity
                    .getString(R.string.rtf));
            this.activity.loadingView.showError();
            break;
        case -10:
            this.activity.dialogHelper.showToast(this.activity
                    .getString(R.string.rtf));
            break;
        case 10:
            this.activity.dialogHelper.showToast(this.activity
                    .getString(R.string.rti));
            break;
        default:
            break;
        }
        super.handleMessage(msg);
        this.activity.loadingDialog.dismiss();
    }

}
