/*
 * Intercepts key events for the local text reader; on a menu-key down, while the activity's menu
 * popup exists and is showing, it asks the activity to dismiss it, and all other keys pass
 * straight through.
 */
package com.lorribex.mr.activity.local;

import android.view.KeyEvent;
import android.view.View;

// 菜单键：按下时若菜单弹窗正在显示则关闭菜单，事件不消费
final class BackKeyListener implements View.OnKeyListener {
    final LocalTxtReadingActivity activity;

    BackKeyListener(LocalTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && this.activity.menuPopup != null && this.activity.menuPopup.isShowing()) {
            this.activity.dismissMenu();
        }
        return false;
    }
}
