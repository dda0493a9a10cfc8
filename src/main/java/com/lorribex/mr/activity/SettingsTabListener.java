package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lorribex.mr.display.BrightnessController;

/**
 * ZaZhiActivity内部监听器<br>
 * 切换字号、亮度、背景三个面板, 并按该面板的设置同步"默认"勾选框
 */
final class SettingsTabListener implements RadioGroup.OnCheckedChangeListener {

	final ZaZhiActivity activity;
	private final LinearLayout fontLayout;
	private final LinearLayout brightLayout;
	private final HorizontalScrollView styleScroll;
	private final CheckBox defaultCheck;
	private final BrightnessController brightness;
	private final RadioGroup styleGroup;

	SettingsTabListener(ZaZhiActivity activity, LinearLayout fontLayout, LinearLayout brightLayout,
			HorizontalScrollView styleScroll, CheckBox defaultCheck, BrightnessController brightness,
			RadioGroup styleGroup) {
		this.activity = activity;
		this.fontLayout = fontLayout;
		this.brightLayout = brightLayout;
		this.styleScroll = styleScroll;
		this.defaultCheck = defaultCheck;
		this.brightness = brightness;
		this.styleGroup = styleGroup;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		fontLayout.setVisibility(checkedId == R.id.zz_tab_font ? View.VISIBLE : View.GONE);
		brightLayout.setVisibility(checkedId == R.id.zz_tab_bright ? View.VISIBLE : View.GONE);
		styleScroll.setVisibility(checkedId == R.id.zz_tab_style ? View.VISIBLE : View.GONE);
		if (checkedId == R.id.zz_tab_font) {
			defaultCheck.setChecked(activity.prefs.getInt("fond_size_zz", 18) == 18);
		} else if (checkedId == R.id.zz_tab_bright) {
			// -1 means the system brightness; any other value is a level of our own.
			int bright = activity.prefs.getInt("bright", -1);
			defaultCheck.setChecked(bright == -1);
			if (bright != -1) {
				brightness.setBrightness(bright);
			}
		} else if (checkedId == R.id.zz_tab_style) {
			int bg = activity.prefs.getInt("zz_bg", 0);
			defaultCheck.setChecked(bg == 0);
			styleGroup.check(styleGroup.getChildAt(bg).getId());
		}
	}
}
