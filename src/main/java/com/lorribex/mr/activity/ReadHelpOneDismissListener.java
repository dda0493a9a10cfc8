/*
 * On click, hides helpLayout and stores true under 'reading_help1_is_show' in the activity's
 * settings.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class ReadHelpOneDismissListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;

	ReadHelpOneDismissListener(TxtReadingActivity _activity) {
		super();
		activity = _activity;
	}

	public final void onClick(View view) {
		activity.helpLayout.setVisibility(View.GONE);
		activity.settings.put("reading_help1_is_show", true);
	}
}
