package com.lorribex.mr.activity.bookdetail;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
    final ZBTxtReadingActivity activity;

    MenuKeyListener(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 82 is the menu key and 0 is ACTION_DOWN. Returning false lets the key still be handled
        // elsewhere.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == 0 && this.activity.optionsPopup != null && this.activity.optionsPopup.isShowing()) {
            this.activity.closePopup();
        }
        return false;
    }
}
