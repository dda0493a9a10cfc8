package com.lorribex.mr.display;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.lorribex.mr.model.SettingsStore;

/**
 * The reading screen's brightness: a level 0-255 from the seek bar on this window only, or the
 * system's brightness. Dragging the bar leaves the "default" box and stores the level as "bright"
 * (-1 there means the system's brightness).
 */
public final class BrightnessController implements SeekBar.OnSeekBarChangeListener {

	private final Activity activity;
	private final CheckBox checkBox;

	public BrightnessController(Activity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	public final void setBrightness(int level) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = level / 255.0F;
		activity.getWindow().setAttributes(params);
	}

	public final void useSystemBrightness() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		activity.getWindow().setAttributes(params);
	}

	/** 1 when the system adjusts the brightness itself, else 0. */
	public final int getBrightnessMode() {
		return Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser)
			setBrightness(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		checkBox.setChecked(false);
		SettingsStore.putInt("bright", seekBar.getProgress());
	}
}
