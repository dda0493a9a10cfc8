/*
 * Toggles menuLayout on click. Opening it clears both check boxes and hides the menu layouts
 * through hideMenuLayouts. It then shows the menu and passes the stored panel view to
 * initFeedbackPanel.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

final class ToolbarToggleListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity; 
	private final CheckBox firstCheck; 
	private final CheckBox secondCheck;

	private final View panel;

	ToolbarToggleListener(TxtReadingActivity _activity, CheckBox _checkbox1,
			CheckBox _checkbox2, View _view) {
		super();
		this.activity = _activity;
		this.firstCheck = _checkbox1;
		this.secondCheck = _checkbox2;
		this.panel = _view;
	}

	public final void onClick(View view) {
		// Only VISIBLE and GONE are handled, so an INVISIBLE layout stays as it is.
		if (activity.menuLayout.getVisibility() == View.VISIBLE) {
			// Closing only sets menuLayout to GONE and leaves the check boxes as they are.
			activity.menuLayout.setVisibility(View.GONE);
		} else if (activity.menuLayout.getVisibility() == View.GONE) {
			firstCheck.setChecked(false);
			secondCheck.setChecked(false);
			activity.hideMenuLayouts();
			// menuLayout is made visible after hideMenuLayouts, and initFeedbackPanel runs only
			// once it is shown.
			activity.menuLayout.setVisibility(View.VISIBLE);
			TxtReadingActivity.initFeedbackPanel(activity, panel);
		}
	}
}
