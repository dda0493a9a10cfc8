/*
 * Closes the reading menu and opens the reading settings screen with mode 1. Because it is started
 * for a result with request code 1, the reply returns to this activity's result callback under
 * that code.
 */
package com.lorribex.mr.activity.local;

import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.ReadSettingActivity;

// 设置按钮：关闭阅读菜单并跳转到阅读设置界面
final class ReadSettingsClickListener implements View.OnClickListener {
    final LocalTxtReadingActivity activity;

    ReadSettingsClickListener(LocalTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissMenu();
        Intent intent = new Intent();
        intent.setClass(this.activity.context, ReadSettingActivity.class);
        intent.putExtra("mode", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivityForResult(intent, 1);
    }
}
