/*
 * Reacts to the background radio group in the reading menu. It stores the chosen background index
 * under "ts_bg" and syncs a companion check box. It then decodes the matching background bitmap
 * and hands it to the page renderer. The reading progress is captured before the swap and restored
 * afterwards, so the reader stays at the same place.
 */
package com.lorribex.mr.activity.local;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.BitmapLoader;

// 背景主题选择：保存选中的背景主题，并重新加载渲染
final class BgThemeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final LocalTxtReadingActivity activity;
    private final CheckBox box;

    BgThemeCheckListener(LocalTxtReadingActivity activity, CheckBox box) {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the first radio button ticks the companion box; the other four clear it. An unknown
        // id leaves the stored index unchanged, but the background is still reloaded below.
        switch (checkedId) {
            case R.id.bg_rb1:
                activity.settings.putInt("ts_bg", 1);
                this.box.setChecked(true);
                break;
            case R.id.bg_rb2:
                activity.settings.putInt("ts_bg", 2);
                this.box.setChecked(false);
                break;
            case R.id.bg_rb3:
                activity.settings.putInt("ts_bg", 3);
                this.box.setChecked(false);
                break;
            case R.id.bg_rb4:
                activity.settings.putInt("ts_bg", 4);
                this.box.setChecked(false);
                break;
            case R.id.bg_rb5:
                activity.settings.putInt("ts_bg", 5);
                this.box.setChecked(false);
                break;
        }
        LocalTxtReadingActivity localTxtReadingActivity = this.activity;
        Context context = this.activity.context;
        int[] backgroundIds = this.activity.backgroundIds;
        SettingsStore settingsStore = this.activity.settings;
        // The stored index, 1 by default, is used directly as a position in backgroundIds, so that
        // array needs at least six entries for indices 1 to 5 to be valid.
        localTxtReadingActivity.dayBackground = BitmapLoader.decodeRawResource(context, backgroundIds[settingsStore.getInt("ts_bg", 1)], 1);
        // Progress is read before setBackground, so jumpToProgress can return the reader to the
        // same relative position after the renderer changes.
        float progress = this.activity.pageRenderer.getProgress();
        this.activity.pageRenderer.setBackground(this.activity.dayBackground);
        this.activity.jumpToProgress(progress);
    }
}
