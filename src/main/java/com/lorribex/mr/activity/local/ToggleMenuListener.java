package com.lorribex.mr.activity.local;

import android.view.View;

/**
 * Click listener that calls LocalTxtReadingActivity.toggleMenu.
 */
final class ToggleMenuListener implements View.OnClickListener {
	final LocalTxtReadingActivity activity;

	ToggleMenuListener(LocalTxtReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LocalTxtReadingActivity.toggleMenu(activity);
	}
}
