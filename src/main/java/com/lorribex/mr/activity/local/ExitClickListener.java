/*
 * Click handler that makes the reading activity call saveProgress and then finish, in that order.
 */
package com.lorribex.mr.activity.local;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final LocalTxtReadingActivity activity;
	
	ExitClickListener(LocalTxtReadingActivity activity) {this.activity = activity;
	}

	public final void onClick(View view) {
		activity.saveProgress();
		activity.finish();
	}
}
