/*
 * Click listener for one row of a forward-book list: it flips that row's check box and passes the
 * row's position and new checked state to ForwardBookActivity.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

final class ForwardBookCheckListener implements View.OnClickListener {

	final ForwardBookActivity activity;
	private final CheckBox checkBox;
	private final int position;

	ForwardBookCheckListener(ForwardBookActivity activity2, CheckBox checkBox2,
			int position2) {
		this.activity = activity2;
		this.checkBox = checkBox2;
		this.position = position2;
	}

	@Override
	public final void onClick(View v) {
		// The toggle runs first so that isChecked below already reflects this click.
		checkBox.toggle();
		activity.setBookSelected(position, checkBox.isChecked());
	}
}
