/*
 * Shows panelLayout while its check box is ticked and hides it when unticked. Ticking first hides
 * the other menu layouts and unticks the font check box so that panel closes. It then makes the
 * layout visible and fills it through initStylePanel.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class SecondPanelToggleListener implements CompoundButton.OnCheckedChangeListener{
		SecondPanelToggleListener(TxtReadingActivity activity, CheckBox fontCheckBox, View fontPanel) {
			this.activity = activity;
			this.fontCheckBox = fontCheckBox;
			this.fontPanel = fontPanel;
		}

		final TxtReadingActivity activity;
		private final CheckBox fontCheckBox;
		private final View fontPanel;

		@Override
		public final void onCheckedChanged(CompoundButton compoundbutton,
				boolean flag) {
			if (flag) {
				activity.hideMenuLayouts();
				fontCheckBox.setChecked(false);
				activity.panelLayout.setVisibility(View.VISIBLE);
				TxtReadingActivity.initStylePanel(activity, fontPanel);
			} else {
				activity.panelLayout.setVisibility(View.GONE);
			}
		}

	}
