/*
 * Raises one of four stored layout values per tap, chosen by the button selected in the radio
 * group: "ts_hj" by 5, "ts_zj" by 2, "ts_H_BJ" by 1 and "ts_V_BJ" by 1. Each new value is saved,
 * and the page is laid out again at the current progress. The check box is set to whether the new
 * value equals that key's default, which is the fallback passed to get.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

final class ThemeAdjustClickListener implements View.OnClickListener {
    private final RadioGroup radioGroup;
    private final CheckBox checkBox;
    final ZBTxtReadingActivity activity;

    ThemeAdjustClickListener(ZBTxtReadingActivity activity, RadioGroup radioGroup, CheckBox checkBox) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        SettingsStore settingsStore;
        int size;
        int newSize;
        switch (this.radioGroup.getCheckedRadioButtonId()) {
            // Starting at the default 20, taps give 25, 30 and so on up to 50. Once 50 is stored,
            // further taps return without any change.
            case R.id.ts_bg_hj /*2131296546*/:
                settingsStore = this.activity.prefs;
                size = SettingsStore.get("ts_hj", 20);
                newSize = size + 5;
                if (size != 50) {
                    if (newSize != 20) {
                        this.checkBox.setChecked(false);
                    } else {
                        this.checkBox.setChecked(true);
                    }
                    settingsStore = this.activity.prefs;
                    SettingsStore.put("ts_hj", newSize);
                    // The current progress is passed with 2, as in the other setting changes, so
                    // the page is redrawn from the same reading position.
                    this.activity.seekProgress(this.activity.pageLoader.getProgress(), 2);
                    return;
                }
                return;
            case R.id.ts_bg_zj /*2131296547*/:
                settingsStore = this.activity.prefs;
                // Starting at the default 2, steps of 2 reach 30 after 14 taps, and the value then
                // stays at 30.
                size = SettingsStore.get("ts_zj", 2);
                newSize = size + 2;
                if (size != 30) {
                    if (newSize != 2) {
                        this.checkBox.setChecked(false);
                    } else {
                        this.checkBox.setChecked(true);
                    }
                    settingsStore = this.activity.prefs;
                    SettingsStore.put("ts_zj", newSize);
                    this.activity.seekProgress(this.activity.pageLoader.getProgress(), 2);
                    return;
                }
                return;
            case R.id.ts_bg_hbj /*2131296548*/:
                settingsStore = this.activity.prefs;
                // Starting at 3, the value climbs to 4, 5 and so on up to 8, then stays there.
                size = SettingsStore.get("ts_H_BJ", 3);
                newSize = size + 1;
                if (size != 8) {
                    if (newSize != 3) {
                        this.checkBox.setChecked(false);
                    } else {
                        this.checkBox.setChecked(true);
                    }
                    settingsStore = this.activity.prefs;
                    SettingsStore.put("ts_H_BJ", newSize);
                    this.activity.seekProgress(this.activity.pageLoader.getProgress(), 2);
                    return;
                }
                return;
            case R.id.ts_bg_vbj /*2131296549*/:
                settingsStore = this.activity.prefs;
                // Starting at 1, the value reaches 8 after seven taps, then stays there.
                size = SettingsStore.get("ts_V_BJ", 1);
                newSize = size + 1;
                if (size != 8) {
                    if (newSize != 1) {
                        this.checkBox.setChecked(false);
                    } else {
                        this.checkBox.setChecked(true);
                    }
                    settingsStore = this.activity.prefs;
                    SettingsStore.put("ts_V_BJ", newSize);
                    this.activity.seekProgress(this.activity.pageLoader.getProgress(), 2);
                    return;
                }
                return;
            // Any other selection, including no selection (-1), does nothing.
            default:
                return;
        }
    }
}
