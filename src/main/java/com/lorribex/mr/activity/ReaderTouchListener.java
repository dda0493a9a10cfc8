/*
 * Forwards touches on the page to the activity's gestureDetector. While pageTurning is set it
 * returns false instead, so the touch is not consumed.
 */
package com.lorribex.mr.activity;

import android.view.MotionEvent;
import android.view.View;

final class ReaderTouchListener  implements android.view.View.OnTouchListener {

    final TxtReadingActivity activity;

	ReaderTouchListener(TxtReadingActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		return !activity.pageTurning ? activity.gestureDetector
				.onTouchEvent(event) : false;
	}
}
