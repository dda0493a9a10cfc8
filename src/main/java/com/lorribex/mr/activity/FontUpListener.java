package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * ZaZhiActivity内部监听器<br>
 * 字号增大2, 最大30 (FontDownListener.changeSize)
 */
final class FontUpListener implements View.OnClickListener {

	final ZaZhiActivity activity;
	private final CheckBox defaultCheck;

	FontUpListener(ZaZhiActivity activity, CheckBox defaultCheck) {
		this.activity = activity;
		this.defaultCheck = defaultCheck;
	}

	@Override
	public final void onClick(View v) {
		FontDownListener.changeSize(activity, defaultCheck, 2);
	}
}
