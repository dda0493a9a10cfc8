/*
 * Saves the page background picked in a radio group and redraws the reading page with it. Each
 * option writes an index from 1 to 5 under "ts_bg" and sets the auto-background box, which is
 * ticked only for option 1.
 */
package com.lorribex.mr.activity;

import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.teltetra.util.BitmapLoader;

final class BackgroundChangeListener implements
			RadioGroup.OnCheckedChangeListener {

		BackgroundChangeListener(TxtReadingActivity activity,
				CheckBox autoBgCheckBox) {
			this.activity = activity;
			this.autoBgCheckBox = autoBgCheckBox;
		}

		final TxtReadingActivity activity;
		private final CheckBox autoBgCheckBox;

		@Override
		public final void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.bg_rb1:
				activity.settings
						.putInt("ts_bg", 1);
				autoBgCheckBox.setChecked(true);
				break;
			case R.id.bg_rb2:
				activity.settings
						.putInt("ts_bg", 2);
				autoBgCheckBox.setChecked(false);
				break;
			case R.id.bg_rb3:
				activity.settings
						.putInt("ts_bg", 3);
				autoBgCheckBox.setChecked(false);
				break;
			case R.id.bg_rb4:
				activity.settings
						.putInt("ts_bg", 4);
				autoBgCheckBox.setChecked(false);
				break;
			case R.id.bg_rb5:
				activity.settings
						.putInt("ts_bg", 5);
				autoBgCheckBox.setChecked(false);
				break;
			}
			// Reads the index back with a default of 1, so an unmatched id reuses the stored
			// choice; the bitmap is decoded from pageBackgrounds at that index.
			activity.dayBackground = BitmapLoader.decodeRawResource(activity.context,
					activity.pageBackgrounds[activity.settings
							.getInt("ts_bg", 1)], 1);
			// Progress is read before setBackground so that jumpToProgress can return to the same
			// place after the redraw.
			float progress = activity.pageRenderer.getProgress();
			activity.pageRenderer.setBackground(activity.dayBackground);
			activity.jumpToProgress(progress);
		}

	}
