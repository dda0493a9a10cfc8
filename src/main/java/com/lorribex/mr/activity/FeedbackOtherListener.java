package com.lorribex.mr.activity;

import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * ZaZhiActivity内部监听器<br>
 * 勾选"其他"时才能输入错误说明
 */
final class FeedbackOtherListener implements CompoundButton.OnCheckedChangeListener {

	final ZaZhiActivity activity;
	private final EditText otherText;

	FeedbackOtherListener(ZaZhiActivity activity, EditText otherText) {
		this.activity = activity;
		this.otherText = otherText;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		otherText.setEnabled(checked);
	}
}
