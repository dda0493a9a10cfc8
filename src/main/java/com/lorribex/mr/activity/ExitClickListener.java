/*
 * Saves reading progress first and only then finishes the activity, so the position is stored
 * before the screen closes.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class ExitClickListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;

	ExitClickListener(TxtReadingActivity _activity) {
		super();
		activity = _activity;
	}

	public final void onClick(View view) {
		activity.saveProgress();
		activity.finish();
	}
}
