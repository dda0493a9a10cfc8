/*
 * Handles the larger-font button. It reads the stored "fond_size" and, while it is still below the
 * level-3 size, writes it back 2 larger, syncs a default-size check box and re-lays the text at
 * the current progress.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.CheckBox;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.model.SettingsStore;

// 字号加大按钮：增大步进 2，达到上限则不再变化
final class FontSizeIncreaseListener implements View.OnClickListener {
    final LocalTxtReadingActivity activity;
    private final CheckBox box;

    FontSizeIncreaseListener(LocalTxtReadingActivity activity, CheckBox box) {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        SettingsStore settingsStore = this.activity.settings;
        // With no stored value, the level-2 size from DimenUtil is used as the starting size.
        int size = settingsStore.getInt("fond_size", DimenUtil.getFontSize(this.activity.context, 2));
        int i = size + 2;
        // The check uses the size before the step, so nothing changes once the size is at or above
        // the level-3 size.
        if (size < DimenUtil.getFontSize(this.activity.context, 3)) {
            // The box is ticked only when the new size equals the level-2 size. For example, if
            // level 2 is 16, a step from 14 to 16 ticks it.
            if (i != DimenUtil.getFontSize(this.activity.context, 2)) {
                this.box.setChecked(false);
            } else {
                this.box.setChecked(true);
            }
            SettingsStore settingsStore2 = this.activity.settings;
            settingsStore2.putInt("fond_size", i);
            this.activity.jumpToProgress(this.activity.pageRenderer.getProgress());
        }
    }
}
