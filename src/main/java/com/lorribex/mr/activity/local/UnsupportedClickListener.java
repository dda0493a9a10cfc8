/*
 * Shared click handler for reader actions that are unavailable with local files; every click shows
 * the same toast through the activity's messageHelper.
 */
package com.lorribex.mr.activity.local;

import android.view.View;

// 本地模式不支持的功能：统一弹出提示
final class UnsupportedClickListener implements View.OnClickListener {
    final LocalTxtReadingActivity activity;

    UnsupportedClickListener(LocalTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.messageHelper.showToast("本地不支持该功能!");
    }
}
