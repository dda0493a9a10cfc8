package com.lorribex.mr.activity;

import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * DetailedZazhiActivity内部监听器<br>
 * 纠错对话框中勾选"其他"时才能输入说明
 */
final class MagazineEditTextToggleListener implements CompoundButton.OnCheckedChangeListener {

	final DetailedZazhiActivity activity;
	private final EditText editText;

	MagazineEditTextToggleListener(DetailedZazhiActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		editText.setEnabled(checked);
	}
}
