package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * A tap on a received book toggles its box and its selection.
 */
final class ReceiveBookItemListener implements View.OnClickListener {

	final ReceiveBookActivity activity;
	private final CheckBox checkBox;
	private final int position;

	ReceiveBookItemListener(ReceiveBookActivity activity, CheckBox checkBox, int position) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		checkBox.toggle();
		activity.setSelected(position, checkBox.isChecked());
	}
}
