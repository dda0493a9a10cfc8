/*
 * One shared check box in the reading settings panel changes meaning with the option selected in
 * modeGroup: brightness, font size or background. The handler writes the matching setting and
 * applies it at once. Any other selection makes the box do nothing.
 */
package com.lorribex.mr.activity.local;

import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.display.BrightnessController;

// 通用开关：按当前选中的调节项分别处理自动亮度、默认字号与护眼（切回日间背景）
final class ReadSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LocalTxtReadingActivity activity;
    private final RadioGroup modeGroup;
    private final BrightnessController brightness;
    private final SeekBar seekBar;
    private final RadioGroup themeGroup;

    ReadSettingsCheckListener(LocalTxtReadingActivity activity, RadioGroup modeGroup, BrightnessController brightness, SeekBar seekBar, RadioGroup themeGroup) {
        this.activity = activity;
        this.modeGroup = modeGroup;
        this.brightness = brightness;
        this.seekBar = seekBar;
        this.themeGroup = themeGroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.modeGroup.getCheckedRadioButtonId() == R.id.tj_light2) {
            if (isChecked) {
                this.brightness.useSystemBrightness();
                // Storing -1 in "bright" records that system brightness is in use. Unticking
                // instead applies the seek bar's current value and stores it.
                this.activity.settings.putInt("bright", -1);
            } else {
                this.brightness.setBrightness(this.seekBar.getProgress());
                this.activity.settings.putInt("bright", this.seekBar.getProgress());
            }
        } else if (this.modeGroup.getCheckedRadioButtonId() == R.id.tj_font1) {
            if (isChecked) {
                // Ticking resets "fond_size" to the level-2 size and re-lays the text at the
                // current progress; unticking leaves the size as it is.
                this.activity.settings.putInt("fond_size", DimenUtil.getFontSize(this.activity.context, 2));
                this.activity.jumpToProgress(this.activity.pageRenderer.getProgress());
            }
        } else if (this.modeGroup.getCheckedRadioButtonId() == R.id.tj_bg3 && isChecked) {
            // Checking the first background button fires any change listener on themeGroup, just
            // as a user tap would. Unticking does nothing.
            this.themeGroup.check(R.id.bg_rb1);
        }
    }
}
