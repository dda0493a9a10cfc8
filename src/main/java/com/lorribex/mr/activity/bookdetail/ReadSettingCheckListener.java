/*
 * Reacts to one shared toggle whose meaning depends on which button is selected in the mode radio
 * group: brightness, default font size or a theme pick. Brightness changes are applied through the
 * BrightnessController and saved under "bright". Resetting the font saves the default size and
 * lays out the page again at the current progress.
 */
package com.lorribex.mr.activity.bookdetail;

import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.display.BrightnessController;
import com.lorribex.mr.model.SettingsStore;

final class ReadSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BrightnessController brightnessController;
    private final RadioGroup modeGroup;
    private final SeekBar brightnessBar;
    private final RadioGroup themeGroup;
    final ZBTxtReadingActivity activity;

    ReadSettingCheckListener(ZBTxtReadingActivity activity, RadioGroup modeGroup, BrightnessController brightnessController, SeekBar brightnessBar, RadioGroup themeGroup) {
        this.activity = activity;
        this.modeGroup = modeGroup;
        this.brightnessController = brightnessController;
        this.brightnessBar = brightnessBar;
        this.themeGroup = themeGroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore settingsStore;
        // In brightness mode, checking follows the system brightness and stores -1 under "bright".
        // Unchecking applies the seek bar value, so a bar at 120 sets and stores 120.
        if (this.modeGroup.getCheckedRadioButtonId() == R.id.readset_layout_check1) {
            if (isChecked) {
                this.brightnessController.useSystemBrightness();
                settingsStore = this.activity.prefs;
                SettingsStore.put("bright", -1);
                return;
            }
            this.brightnessController.setBrightness(this.brightnessBar.getProgress());
            settingsStore = this.activity.prefs;
            SettingsStore.put("bright", this.brightnessBar.getProgress());
        } else if (this.modeGroup.getCheckedRadioButtonId() == R.id.readset_layout_radio1) {
            // Font mode acts only when the box is checked. Unchecking keeps the current size.
            if (isChecked) {
                settingsStore = this.activity.prefs;
                SettingsStore.put("fond_size", DimenUtil.getFontSize(this.activity.context, 2));
                this.activity.seekProgress(this.activity.pageLoader.getProgress(), 2);
            }
        } else if (this.modeGroup.getCheckedRadioButtonId() == R.id.readset_layout_radio2 && isChecked) {
            // In the radio2 mode, checking selects a fixed button in the theme group by its id.
            // Unchecking does nothing.
            this.themeGroup.check(2131296532);
        }
    }
}
