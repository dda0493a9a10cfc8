package com.lorribex.mr.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * ZaZhiActivity内部监听器<br>
 * 日间(day_zazhi=1)与夜间(2)模式切换
 */
final class DayModeListener implements View.OnClickListener {

	final ZaZhiActivity activity;
	private final ImageView modeImage;

	DayModeListener(ZaZhiActivity activity, ImageView modeImage) {
		this.activity = activity;
		this.modeImage = modeImage;
	}

	@Override
	public final void onClick(View v) {
		int mode = activity.prefs.getInt("day_zazhi", 1) == 1 ? 2 : 1;
		activity.prefs.putInt("day_zazhi", mode);
		modeImage.setImageResource(mode == 1 ? R.drawable.style_day : R.drawable.style_night);
		activity.applyTheme(mode);
	}
}
