/*
 * When the checked button in the layout-setting radio group changes, sets the shared check box to
 * whether that setting's stored value equals its default: 20 for "ts_hj", 2 for "ts_zj", 3 for
 * "ts_H_BJ" and 1 for "ts_V_BJ". These keys and defaults are the same ones
 * ThemeAdjustClickListener reads and compares, so the box agrees with what that listener sets.
 */
package com.lorribex.mr.activity.bookdetail;

import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

final class ThemeRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final CheckBox checkBox;
    final ZBTxtReadingActivity activity;

    ThemeRadioCheckListener(ZBTxtReadingActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingsStore settingsStore;
        switch (checkedId) {
            // A stored "ts_hj" of 25 unchecks the box, and a stored 20 checks it.
            case R.id.ts_bg_hj /*2131296546*/:
                settingsStore = this.activity.prefs;
                // Only the box changes here. Nothing is saved or redrawn.
                if (SettingsStore.get("ts_hj", 20) == 20) {
                    this.checkBox.setChecked(true);
                    return;
                } else {
                    this.checkBox.setChecked(false);
                    return;
                }
            case R.id.ts_bg_zj /*2131296547*/:
                settingsStore = this.activity.prefs;
                if (SettingsStore.get("ts_zj", 2) == 2) {
                    this.checkBox.setChecked(true);
                    return;
                } else {
                    this.checkBox.setChecked(false);
                    return;
                }
            case R.id.ts_bg_hbj /*2131296548*/:
                settingsStore = this.activity.prefs;
                if (SettingsStore.get("ts_H_BJ", 3) == 3) {
                    this.checkBox.setChecked(true);
                    return;
                } else {
                    this.checkBox.setChecked(false);
                    return;
                }
            case R.id.ts_bg_vbj /*2131296549*/:
                settingsStore = this.activity.prefs;
                if (SettingsStore.get("ts_V_BJ", 1) == 1) {
                    this.checkBox.setChecked(true);
                    return;
                } else {
                    this.checkBox.setChecked(false);
                    return;
                }
            // Any other id, including -1 from a cleared group, leaves the box as it is.
            default:
                return;
        }
    }
}
