/*
 * Closes the options popup and opens ReadSettingActivity in mode 1, so the result is delivered to
 * this activity's onActivityResult.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.ReadSettingActivity;

final class OpenReadSettingClickListener implements View.OnClickListener {
    final ZBTxtReadingActivity activity;

    OpenReadSettingClickListener(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The popup is closed first so it is not left showing over the reader when the user
        // returns.
        this.activity.closePopup();
        Intent intent = new Intent();
        intent.setClass(this.activity.context, ReadSettingActivity.class);
        intent.putExtra("mode", 1);
        // The result comes back with request code 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivityForResult(intent, 1);
    }
}
