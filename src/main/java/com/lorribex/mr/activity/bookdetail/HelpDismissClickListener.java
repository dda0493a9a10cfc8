/*
 * Hides the help panel and stores "reading_help2_is_show" as true in SettingsStore, so the flag
 * persists beyond this screen.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;

import com.lorribex.mr.model.SettingsStore;

final class HelpDismissClickListener implements View.OnClickListener {
    final ZBTxtReadingActivity activity;

    HelpDismissClickListener(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.helpPanel.setVisibility(View.GONE);
        SettingsStore.put("reading_help2_is_show", true);
    }
}
