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
        // Only a menu key press goes on. Returning false lets the key still be handled
        // elsewhere.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && this.activity.optionsPopup != null && this.activity.optionsPopup.isShowing()) {
            this.activity.closePopup();
        }
        return false;
    }
}
