/*
 * Click handler that closes reader overlays one layer at a time. If the top bar, font panel or
 * brightness panel is visible, it unchecks both check boxes and hides the panels. Only when none
 * of them is visible does it dismiss the menu popup, and only if that popup is showing.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.CheckBox;

final class PanelCloseListener implements View.OnClickListener {
	private final CheckBox firstBox;
	private final CheckBox secondBox;
	final LocalTxtReadingActivity activity;
	
	PanelCloseListener(LocalTxtReadingActivity activity,CheckBox fontCheckBox, CheckBox brightCheckBox) {this.activity = activity;
	firstBox = fontCheckBox;
		secondBox = brightCheckBox;
	}

	public final void onClick(View view) {
		if (activity.topBar.getVisibility() == View.VISIBLE || activity.fontPanel.getVisibility() == View.VISIBLE || activity.brightnessPanel.getVisibility() == View.VISIBLE) {
			firstBox.setChecked(false);
			secondBox.setChecked(false);
			activity.hidePanels();
			return;
		}
		if (activity.menuPopup.isShowing()) {
			activity.dismissMenu();
		}
	}
}
