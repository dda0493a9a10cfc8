/*
 * Hides the reading activity's menu layout when the attached view is clicked.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class HideViewListener implements
			View.OnClickListener {

		HideViewListener(TxtReadingActivity activity) {
			this.activity = activity;
		}

		final TxtReadingActivity activity;

		@Override
		public final void onClick(View v) {
			activity.menuLayout.setVisibility(View.GONE);
		}

	}
