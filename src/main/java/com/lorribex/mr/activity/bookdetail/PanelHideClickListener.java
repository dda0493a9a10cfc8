/*
 * Dismisses whatever is open when tapped. If the bottom bar, top bar or settings panel is visible,
 * both given boxes are unchecked and the overlays are hidden. Only when none of these is visible
 * is the options popup closed, and then only if it is showing. So one tap closes the panels and a
 * later tap closes a showing popup.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;

final class PanelHideClickListener implements View.OnClickListener {
    private final CheckBox firstBox;
    private final CheckBox secondBox;
    final ZBTxtReadingActivity activity;

    PanelHideClickListener(ZBTxtReadingActivity activity, CheckBox firstBox, CheckBox secondBox) {
        this.activity = activity;
        this.firstBox = firstBox;
        this.secondBox = secondBox;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.bottomBar.getVisibility() == View.VISIBLE || this.activity.topBar.getVisibility() == View.VISIBLE || this.activity.settingsPanel.getVisibility() == View.VISIBLE) {
            this.firstBox.setChecked(false);
            this.secondBox.setChecked(false);
            this.activity.hideOverlays();
        } else if (this.activity.optionsPopup.isShowing()) {
            this.activity.closePopup();
        }
    }
}
