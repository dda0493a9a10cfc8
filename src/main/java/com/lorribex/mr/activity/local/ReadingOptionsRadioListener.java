package com.lorribex.mr.activity.local;

import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.display.BrightnessController;
import com.lorribex.mr.model.SettingsStore;

/**
 * Switches the reading settings panel between its font, brightness and background tabs. Each tab
 * shows one of three layouts, hides the other two, and sets the shared default check box from the
 * stored value. The brightness tab also applies a stored level. The background tab also checks the
 * radio button of a stored theme.
 */
final class ReadingOptionsRadioListener implements
		RadioGroup.OnCheckedChangeListener {
	final LocalTxtReadingActivity activity;
	private final LinearLayout menuLayout;
	private final LinearLayout settingsLayout;
	private final HorizontalScrollView bgLayout;
	private final CheckBox checkBox;
	private final BrightnessController brightnessHelper;
	/**
	 * The background radio group, separate from the tab group passed to onCheckedChanged.
	 */
	private final RadioGroup group;

	ReadingOptionsRadioListener(LocalTxtReadingActivity activity,
			LinearLayout menuLayout, LinearLayout settingsLayout,
			HorizontalScrollView bgLayout, CheckBox checkBox,
			BrightnessController brightnessHelper, RadioGroup group) {
		this.activity = activity;
		this.menuLayout = menuLayout;
		this.settingsLayout = settingsLayout;
		this.bgLayout = bgLayout;
		this.checkBox = checkBox;
		this.brightnessHelper = brightnessHelper;
		this.group = group;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.tj_font1: {
			menuLayout.setVisibility(android.view.View.VISIBLE);
			settingsLayout.setVisibility(android.view.View.GONE);
			bgLayout.setVisibility(android.view.View.GONE);
			SettingsStore settings = activity.settings;
			// The default font size is level 2.
			int fondSize = SettingsStore.getInt("fond_size",
					DimenUtil.getFontSize(activity.context, 2));
			// A size that was never stored reads back as the level-2 size and ticks the box.
			if (fondSize == DimenUtil.getFontSize(
					activity.context, 2)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
			break;
		case R.id.tj_light2: {
			menuLayout.setVisibility(android.view.View.GONE);
			settingsLayout.setVisibility(android.view.View.VISIBLE);
			bgLayout.setVisibility(android.view.View.GONE);
			SettingsStore settings = activity.settings;
			// -1 means no level is stored. Then the box is ticked only if the helper reports
			// brightness mode 1, and is otherwise left as it was.
			int bright = SettingsStore.getInt("bright", -1);
			if (bright == -1) {
				if (brightnessHelper.getBrightnessMode() == 1) {
					checkBox.setChecked(true);
				}
			} else {
				checkBox.setChecked(false);
				// A stored level is applied again each time this tab is opened.
				brightnessHelper.setBrightness(bright);
			}
		}
			break;
		case R.id.tj_bg3: {
			menuLayout.setVisibility(android.view.View.GONE);
			settingsLayout.setVisibility(android.view.View.GONE);
			bgLayout.setVisibility(android.view.View.VISIBLE);
			SettingsStore settings = activity.settings;
			// Theme 1 is the default. Themes 2 to 5 check their radio button, and any other value
			// leaves the background group as it is.
			int theme = SettingsStore.getInt("ts_bg", 1);
			if (theme == 1) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
				switch (theme) {
				case 2:
					group.check(R.id.bg_rb2);
					break;

				case 3:
					group.check(R.id.bg_rb3);
					break;

				case 4:
					group.check(R.id.bg_rb4);
					break;

				case 5:
					group.check(R.id.bg_rb5);
					break;
				}
			}
		}
			break;
		}
	}
}
