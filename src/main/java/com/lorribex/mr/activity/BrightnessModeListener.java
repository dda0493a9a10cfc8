/*
 * Handles one shared check box whose meaning depends on which tab of the settings radio group is
 * selected. On the brightness tab it switches between system brightness, stored as -1 under
 * "bright", and the seek bar value. On the font tab, ticking it restores the default font size and
 * re-lays out the page. On the background tab, ticking it selects the first background option.
 */
package com.lorribex.mr.activity;

import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.display.BrightnessController;
import com.teltetra.util.DimenUtil;

final class BrightnessModeListener implements
			CompoundButton.OnCheckedChangeListener {

		BrightnessModeListener(TxtReadingActivity activity, RadioGroup settingWindow,
				BrightnessController brightController,
				SeekBar brightnessBar, RadioGroup bgGroup) {
			this.activity = activity;
			this.settingWindow = settingWindow;
			this.brightController = brightController;
			this.brightnessBar = brightnessBar;
			this.bgGroup = bgGroup;
		}

		final TxtReadingActivity activity;
		private final RadioGroup settingWindow;
		private final BrightnessController brightController;
		private final SeekBar brightnessBar;
		private final RadioGroup bgGroup;

		@Override
		public final void onCheckedChanged(CompoundButton button,
				boolean bl) {
			// Each tab's branch returns after handling it, so one toggle changes only one tab's
			// setting.
			if (settingWindow.getCheckedRadioButtonId() == R.id.tj_light2) {
				if (bl) {
					brightController.useSystemBrightness();
					activity.settings.putInt(
							"bright", -1);
				} else {
					brightController.setBrightness(brightnessBar
							.getProgress());
					activity.settings.putInt(
							"bright",
							brightnessBar.getProgress());
				}
				return;
			}
			if (settingWindow.getCheckedRadioButtonId() == R.id.tj_font1) {
				if (bl) {
					// Size level 2 is the default that the font buttons also use; unticking on
					// this tab leaves the stored size unchanged.
					activity.settings
							.putInt(
									"fond_size",
									DimenUtil
											.getFontSize(
													activity.context,
													2));
					float progress = activity.pageRenderer
							.getProgress();
					activity.jumpToProgress(progress);
				}
				return;
			}
			if (settingWindow.getCheckedRadioButtonId() == R.id.tj_bg3) {
				if (bl) {
					bgGroup.check(R.id.bg_rb1);
				}
			}
		}

	}
