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
        this.activity.closePopup();
        Intent intent = new Intent();
        intent.setClass(this.activity.context, ReadSettingActivity.class);
        intent.putExtra("mode", 1);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. The result comes back with request code 1.
        intent.setFlags(67108864);
        this.activity.startActivityForResult(intent, 1);
    }
}
