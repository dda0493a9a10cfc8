/*
 * Hides the activity's help panel and stores "reading_help2_is_show" as true, so the settings
 * record that this help has been shown.
 */
package com.lorribex.mr.activity.local;

import android.view.View;

// 关闭帮助提示：隐藏帮助面板并记录已显示过
final class HelpHideClickListener implements View.OnClickListener {
    final LocalTxtReadingActivity activity;

    HelpHideClickListener(LocalTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.helpPanel.setVisibility(View.GONE);
        this.activity.settings.putBoolean("reading_help2_is_show", true);
    }
}
