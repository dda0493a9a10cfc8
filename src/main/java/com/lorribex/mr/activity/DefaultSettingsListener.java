package com.lorribex.mr.activity;

import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.lorribex.mr.display.BrightnessController;

/**
 * ZaZhiActivity内部监听器<br>
 * "默认"勾选框: 对当前面板恢复默认(字号18、系统亮度、第一个背景); 亮度面板取消勾选时改用拖动条的亮度
 */
final class DefaultSettingsListener implements CompoundButton.OnCheckedChangeListener {

	final ZaZhiActivity activity;
	private final RadioGroup tabs;
	private final BrightnessController brightness;
	private final SeekBar brightBar;
	private final RadioGroup styleGroup;

	DefaultSettingsListener(ZaZhiActivity activity, RadioGroup tabs, BrightnessController brightness,
			SeekBar brightBar, RadioGroup styleGroup) {
		this.activity = activity;
		this.tabs = tabs;
		this.brightness = brightness;
		this.brightBar = brightBar;
		this.styleGroup = styleGroup;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		int tab = tabs.getCheckedRadioButtonId();
		if (tab == R.id.zz_tab_bright) {
			if (checked) {
				brightness.useSystemBrightness();
				activity.prefs.putInt("bright", -1);
			} else {
				brightness.setBrightness(brightBar.getProgress());
				activity.prefs.putInt("bright", brightBar.getProgress());
			}
		} else if (tab == R.id.zz_tab_style) {
			if (checked) {
				styleGroup.check(styleGroup.getChildAt(0).getId());
			}
		} else if (checked) {
			activity.prefs.putInt("fond_size_zz", 18);
			activity.fontSize = 18;
			activity.contentText.setTextSize(18);
		}
	}
}
