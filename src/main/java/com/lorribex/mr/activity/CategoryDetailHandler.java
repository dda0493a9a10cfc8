/*
 * Applies a CategoryDetailActivity load result on the handler's thread. what 1 hides the loading
 * view, installs a new BookListAdapter with a CategoryItemClickListener and restores the previous
 * scroll position. what 0 shows the rti toast and the loading view's error state. In either case
 * the loading dialog is then dismissed.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.BookListAdapter;

/**
 * CategoryDetailActivity内部Handler<br>
 * 默认处理首次加载及刷新的UI
 * 
 */
final class CategoryDetailHandler extends Handler {

    final CategoryDetailActivity activity;

    CategoryDetailHandler(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        // When the activity is finishing, all view and dialog work is skipped, so a late message
        // does not touch a screen that is being torn down.
        if (!this.activity.isFinishing()) {
            if (msg.what == 1) {
                this.activity.loadingView.hide();
                this.activity.listView
                        .setAdapter(new BookListAdapter(this.activity.context,
                                this.activity.items, this.activity.listView));

                this.activity.listView
                        .setOnItemClickListener(new CategoryItemClickListener(
                                this.activity));

                // 保持滚动位置
                if (this.activity.lastVisiblePosition != 0)
                    this.activity.listView
                            .setSelection(this.activity.lastVisiblePosition - 1);

            } else if (msg.what == 0) {
                this.activity.dialogHelper.showToast(this.activity
                        .getString(R.string.rti));
                this.activity.loadingView.showError();
            }

            this.activity.loadingDialog.dismiss();
        }

        super.handleMessage(msg);
    }

}
