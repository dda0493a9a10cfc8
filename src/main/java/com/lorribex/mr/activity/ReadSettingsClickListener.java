/*
 * Closes the reading menu and opens ReadSettingActivity in mode 1 for a result with request code
 * 1. CLEAR_TOP clears activities above an existing instance.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.view.View;

final class ReadSettingsClickListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;

	ReadSettingsClickListener(TxtReadingActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onClick(View view) {
		activity.dismissMenu();
		Intent intent2 = new Intent();
		intent2.setClass(activity.context, ReadSettingActivity.class);
		intent2.putExtra("mode", 1);
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent2, 1);
	}
}
