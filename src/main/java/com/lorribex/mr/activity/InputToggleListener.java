/*
 * Enables the given text field while the check box it listens to is ticked, and disables it when
 * that box is unticked.
 */
package com.lorribex.mr.activity;

import android.widget.CompoundButton;
import android.widget.EditText;

final class InputToggleListener implements CompoundButton.OnCheckedChangeListener{
			InputToggleListener(TxtReadingActivity activity, EditText otherText) {
				this.activity = activity;
				this.otherText = otherText;
			}

			final TxtReadingActivity activity;
			private final EditText otherText;

			@Override
			public final void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					otherText.setEnabled(true);
				} else {
					otherText.setEnabled(false);
				}
			}

		}
