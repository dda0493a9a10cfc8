/*
 * Handles the exit tap. The activity saves the reading progress before it is finished, so the
 * position is stored before the screen closes.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final ZBTxtReadingActivity activity;

    ExitClickListener(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.saveReadingProgress();
        this.activity.finish();
    }
}
