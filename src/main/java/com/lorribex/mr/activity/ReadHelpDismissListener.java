/*
 * On click, hides settingsPanel and stores true under 'reading_help2_is_show' in the activity's
 * settings.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class ReadHelpDismissListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;

	ReadHelpDismissListener(TxtReadingActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onClick(View view) {
		activity.settingsPanel.setVisibility(View.GONE);
		activity.settings.put("reading_help2_is_show", true);
	}
}
