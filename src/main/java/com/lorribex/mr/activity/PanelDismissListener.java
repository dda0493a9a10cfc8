/*
 * Click handler that closes the reading overlays, one level per tap.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

final class PanelDismissListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;
	private final CheckBox firstCheck;
	private final CheckBox secondCheck;

	PanelDismissListener(TxtReadingActivity _activity, CheckBox _checkbox1,
			CheckBox _checkbox2) {
		super();
		this.activity = _activity;
		this.firstCheck = _checkbox1;
		this.secondCheck = _checkbox2;
	}

	public final void onClick(View view) {
		// If any of the three layouts is visible, both check boxes are cleared and the layouts are
		// hidden. Only when none is visible does a showing popup get dismissed.
		if (activity.menuLayout.getVisibility() == View.VISIBLE
				|| activity.brightnessLayout.getVisibility() == View.VISIBLE
				|| activity.panelLayout.getVisibility() == View.VISIBLE) {
			firstCheck.setChecked(false);
			secondCheck.setChecked(false);
			activity.hideMenuLayouts();
		} else if (activity.popupWindow.isShowing()) {
			activity.dismissMenu();
		}
	}
}
