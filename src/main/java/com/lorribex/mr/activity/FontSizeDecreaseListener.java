/*
 * Shrinks the reading font by 2 per click, stores it under "fond_size", and re-lays out the page
 * at the same progress. The auto check box ends up ticked only when the new size equals default
 * size level 2.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;

import com.teltetra.util.DimenUtil;

final class FontSizeDecreaseListener implements View.OnClickListener{
		FontSizeDecreaseListener(TxtReadingActivity activity, CheckBox autoCheckBox) {
			this.activity = activity;
			this.autoCheckBox = autoCheckBox;
		}

		final TxtReadingActivity activity;
		private final CheckBox autoCheckBox;

		@Override
		public final void onClick(View view) {
			int currentSize = activity.settings.getInt(
					"fond_size",
					DimenUtil.getFontSize(activity.context, 2));
			int fontsize = currentSize - 2;

			// Stop shrinking once the smallest size is reached
			if (currentSize > DimenUtil.getFontSize(activity.context, 1)) {
				if (fontsize == DimenUtil.getFontSize(activity.context,
						2)) {
					autoCheckBox.setChecked(true);
				} else {
					autoCheckBox.setChecked(false);
				}
				activity.settings.putInt("fond_size",
						fontsize);
				float progress = activity.pageRenderer.getProgress();
				activity.jumpToProgress(progress);

			}

		}

	}
