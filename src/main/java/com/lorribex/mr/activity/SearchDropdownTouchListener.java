/*
 * On any touch of its view, makes the history popup focusable and applies that change with
 * update(). Returning false lets the view still handle the touch as usual.
 */
package com.lorribex.mr.activity;

import android.view.MotionEvent;
import android.view.View;

final class SearchDropdownTouchListener implements View.OnTouchListener {
	final SearchActivity activity;

	SearchDropdownTouchListener(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.historyPopup.setFocusable(true);
		activity.historyPopup.update();
		return false;
	}

}
