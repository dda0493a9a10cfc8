/*
 * Keeps the radio tabs in step with paging: selecting a page checks the button at the same index
 * in tabButtons, so tabButtons needs one entry per page.
 */
package com.lorribex.mr.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class RecordPageListener implements ViewPager.OnPageChangeListener {
	final ConsumeRecordActivity activity;

	RecordPageListener(ConsumeRecordActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int arg0) {
	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public final void onPageSelected(int index) {
		((RadioButton) activity.tabButtons.get(index))
				.setChecked(true);
	}
}
