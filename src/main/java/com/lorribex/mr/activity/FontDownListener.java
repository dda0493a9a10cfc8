package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * ZaZhiActivity内部监听器<br>
 * 字号减小2, 最小12
 */
final class FontDownListener implements View.OnClickListener {

	final ZaZhiActivity activity;
	private final CheckBox defaultCheck;

	FontDownListener(ZaZhiActivity activity, CheckBox defaultCheck) {
		this.activity = activity;
		this.defaultCheck = defaultCheck;
	}

	@Override
	public final void onClick(View v) {
		changeSize(activity, defaultCheck, -2);
	}

	/**
	 * Changes "fond_size_zz" by step within 12..30 and applies it at once; 18 is the default size.
	 */
	static void changeSize(ZaZhiActivity activity, CheckBox defaultCheck, int step) {
		int size = activity.prefs.getInt("fond_size_zz", 18) + step;
		if (size >= 12 && size <= 30) {
			activity.prefs.putInt("fond_size_zz", size);
			activity.fontSize = size;
			activity.contentText.setTextSize(size);
			defaultCheck.setChecked(size == 18);
		}
	}
}
