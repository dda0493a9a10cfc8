/*
 * Shows the top bar while its checkbox is checked and hides it when the box is unchecked. Checking
 * first hides the other overlays and unchecks the other given box, then shows the bar and has the
 * activity fill in the layout settings in the panel.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class MarkPanelToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final View panel;
    private final CheckBox checkBox;
    final ZBTxtReadingActivity activity;

    MarkPanelToggleListener(ZBTxtReadingActivity activity, CheckBox checkBox, View panel) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.hideOverlays();
            this.checkBox.setChecked(false);
            this.activity.topBar.setVisibility(View.VISIBLE);
            ZBTxtReadingActivity.setupLayoutSettings(this.activity, this.panel);
            return;
        }
        this.activity.topBar.setVisibility(View.GONE);
    }
}
