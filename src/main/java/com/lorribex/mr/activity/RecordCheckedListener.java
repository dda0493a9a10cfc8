/*
 * Maps the two radio buttons onto the two record pages: consume_record_tushu selects page 0 and
 * consume_record_zazhi selects page 1. Each sets selectedIndex and calls its own access method,
 * and any other id is ignored.
 */
package com.lorribex.mr.activity;

import android.widget.RadioGroup;

final class RecordCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ConsumeRecordActivity activity;

	RecordCheckedListener(ConsumeRecordActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup arg0, int arg1) {
		if (arg1 == R.id.consume_record_tushu) {
			activity.pager.setCurrentItem(0);
			activity.selectedIndex = 0;
			ConsumeRecordActivity.access$1700(activity);
		} else if (arg1 == R.id.consume_record_zazhi) {
			activity.pager.setCurrentItem(1);
			activity.selectedIndex = 1;
			ConsumeRecordActivity.access$1800(activity);
		}
	}
}
