/*
 * Shows the brightness layout while its check box is ticked and hides it when unticked. Ticking
 * first hides the other menu layouts and unticks the jump check box so that its panel closes. It
 * then prepares the panel through initDisplayPanel before making the layout visible.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class PanelToggleListener implements CompoundButton.OnCheckedChangeListener{
		PanelToggleListener(TxtReadingActivity activity, CheckBox jumpCheckBox, View jumpPanel) {
			this.activity = activity;
			this.jumpCheckBox = jumpCheckBox;
			this.jumpPanel = jumpPanel;
		}

		final TxtReadingActivity activity;
		private final CheckBox jumpCheckBox;
		private final View jumpPanel;

		@Override
		public final void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				activity.hideMenuLayouts();
				jumpCheckBox.setChecked(false);
				TxtReadingActivity.initDisplayPanel(activity, jumpPanel);
				activity.brightnessLayout.setVisibility(View.VISIBLE);
			} else {
				activity.brightnessLayout.setVisibility(View.GONE);
			}
		}
	}
