/*
 * Finds an ImageView by a fixed id and starts the frame animation set as its background. The
 * background must be an AnimationDrawable, or the cast throws.
 */
package com.lorribex.mr.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class LoadingAnimationRunner implements Runnable {

	final TxtReadingActivity activity;

	LoadingAnimationRunner(TxtReadingActivity _activity) {
		super();
		activity = _activity;
	}

	public final void run() {
		((AnimationDrawable) ((ImageView) activity
				.findViewById(2131296685)).getBackground()).start();
	}
}
