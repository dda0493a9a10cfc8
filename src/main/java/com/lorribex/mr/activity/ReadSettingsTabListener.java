/*
 * Reacts to the three tabs of the reading settings panel. Each known id makes exactly one of
 * view1, brightnessPanel and view3 visible. It then brings the single shared checkBox in line with
 * the stored setting for that tab. The third tab also re-checks the matching option in
 * bgRadioGroup, and unknown ids return with nothing changed.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.display.BrightnessController;

final class ReadSettingsTabListener  implements android.widget.RadioGroup.OnCheckedChangeListener {

	final TxtReadingActivity activity;


	private final LinearLayout view1;
	/**
	 * Shown only for the second tab, whose stored 'bright' value is applied through
	 * brightnessHelper.
	 */
	private final LinearLayout brightnessPanel; 
	private final HorizontalScrollView view3;
	/**
	 * One check box is shared by all tabs, so its state is rewritten each time the tab changes.
	 */
	private final CheckBox checkBox; 
	private final BrightnessController brightnessHelper; 
	private final RadioGroup bgRadioGroup; 

	ReadSettingsTabListener(TxtReadingActivity _activity,
			LinearLayout _linearlayout, LinearLayout _brightnessPanel,
			HorizontalScrollView _horizontalscrollview, CheckBox _checkbox,
			BrightnessController _brightnessHelper, RadioGroup _bgRadioGroup) {
		super();
		activity = _activity;
		view1 = _linearlayout;
		brightnessPanel = _brightnessPanel;
		view3 = _horizontalscrollview;
		checkBox = _checkbox;
		brightnessHelper = _brightnessHelper;
		bgRadioGroup = _bgRadioGroup;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int checkId) {
		switch (checkId) {
		default:
			return;
		case 2131296538:
			view1.setVisibility(View.VISIBLE);
			brightnessPanel.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			// The box is checked only when the stored size is the default font size (level 2).
			int bg = activity.settings.get("fond_size",
					DimenUtil.getFontSize(activity.context, 2));
			// When 'fond_size' is unset, the default is that same level-2 size, so the box comes
			// out checked.
			if (bg == DimenUtil.getFontSize(activity.context, 2)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			break;

		case 2131296539: 
			view1.setVisibility(View.GONE);
			brightnessPanel.setVisibility(View.VISIBLE);
			view3.setVisibility(View.GONE);
			// -1 means no brightness value is stored. In that case nothing is applied: the box is
			// checked only if the helper reports mode 1, and otherwise left unchanged. A stored
			// value unchecks the box and is applied at once; for example, 120 is passed to
			// setBrightness.
			int bg_2 = activity.settings.get("bright", -1);
			if (bg_2 == -1) {
				if (brightnessHelper.getBrightnessMode() == 1) { 
					checkBox.setChecked(true);
				}
				return;
			}
			checkBox.setChecked(false);
			brightnessHelper.setBrightness(bg_2);
			break;

		case 2131296540:
			view1.setVisibility(View.GONE);
			brightnessPanel.setVisibility(View.GONE);
			view3.setVisibility(View.VISIBLE);
			// 'ts_bg' defaults to 1, and only 1 checks the box.
			int bg_3 = activity.settings.get("ts_bg", 1);
			if (bg_3 == 1) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}

			// Values 2 to 5 select the matching radio. 0, 1 or any other value leave
			// bgRadioGroup's selection as it was.
			switch (bg_3) {
			case 2:
				bgRadioGroup.check(2131296533);
				break;
			case 3:
				bgRadioGroup.check(2131296534);
				break;
			case 4:
				bgRadioGroup.check(2131296535);
				break;
			case 5:
				bgRadioGroup.check(2131296536);
				break;
			}
			return;
		}
	}
}
