/*
 * Opens or closes the bottom bar from a tap. Opening first resets the boxes and the other
 * overlays, then shows the bar and has the activity set up the report panel in the given view.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;

final class MainPanelClickListener implements View.OnClickListener {
    private final View panel;
    private final CheckBox otherBox;
    private final CheckBox checkBox;
    final ZBTxtReadingActivity activity;

    MainPanelClickListener(ZBTxtReadingActivity activity, CheckBox checkBox, CheckBox otherBox, View panel) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.otherBox = otherBox;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Toggles the bottom bar. VISIBLE hides it. GONE clears both boxes and overlays,
        // then shows it. INVISIBLE leaves it unchanged.
        if (this.activity.bottomBar.getVisibility() == View.VISIBLE) {
            this.activity.bottomBar.setVisibility(View.GONE);
        } else if (this.activity.bottomBar.getVisibility() == View.GONE) {
            // Unchecking a box fires any change listener attached to it, but only if its state
            // actually changes.
            this.checkBox.setChecked(false);
            this.otherBox.setChecked(false);
            this.activity.hideOverlays();
            this.activity.bottomBar.setVisibility(View.VISIBLE);
            ZBTxtReadingActivity.setupReportPanel(this.activity, this.panel);
        }
    }
}
