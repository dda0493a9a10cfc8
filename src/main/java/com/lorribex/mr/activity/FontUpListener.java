package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * ZaZhiActivity内部监听器<br>
 * 字号增大2, 最大30, 保存在"fond_size_zz"并立即应用; 18为默认字号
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
		int size = activity.prefs.getInt("fond_size_zz", 18);
		if (size < 30) {
			size = size + 2;
			activity.prefs.putInt("fond_size_zz", size);
			activity.fontSize = size;
			activity.contentText.setTextSize(size);
			defaultCheck.setChecked(size == 18);
		}
	}
}
