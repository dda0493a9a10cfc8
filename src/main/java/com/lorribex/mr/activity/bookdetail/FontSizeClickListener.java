/*
 * Shrinks the reading font by 2 on each tap, stores the new size under "fond_size" and lays out
 * the page again at the current progress. The check box shows whether the new size is the default
 * option.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.model.SettingsStore;

final class FontSizeClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    final ZBTxtReadingActivity activity;

    FontSizeClickListener(ZBTxtReadingActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        SettingsStore settingsStore = this.activity.prefs;
        int size = SettingsStore.get("fond_size", DimenUtil.getFontSize(this.activity.context, 2));
        // If option 2 were 18 and option 1 were 14, a stored 20 would become 18 and check the box,
        // while a stored 14 would be left unchanged.
        int size2 = size - 2;
        // Nothing changes once the size is at or below option 1. The box is checked only when the new size
        // equals the default, option 2.
        if (size > DimenUtil.getFontSize(this.activity.context, 1)) {
            if (size2 != DimenUtil.getFontSize(this.activity.context, 2)) {
                this.checkBox.setChecked(false);
            } else {
                this.checkBox.setChecked(true);
            }
            settingsStore = this.activity.prefs;
            SettingsStore.put("fond_size", size2);
            this.activity.seekProgress(this.activity.pageLoader.getProgress(), 2);
        }
    }
}
