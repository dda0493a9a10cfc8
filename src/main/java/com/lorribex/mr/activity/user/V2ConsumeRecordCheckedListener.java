/*
 * Maps the two record radio buttons to pager pages: each known id selects its page, sets
 * currentIndex to match and requests that tab's records; any other id is ignored.
 */
package com.lorribex.mr.activity.user;

import android.widget.RadioGroup;

final class V2ConsumeRecordCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final V2ConsumeRecordActivity activity;

    public final void onCheckedChanged(RadioGroup arg0, int checkedId) {
        if (checkedId == 2131296351) {
            activity.viewPager.setCurrentItem(0);
            // currentIndex is set before the request, so later item clicks index the list of the
            // tab just chosen.
            activity.currentIndex = 0;
            activity.requestRecordsType1();
        } else if (checkedId == 2131296352) {
            activity.viewPager.setCurrentItem(1);
            activity.currentIndex = 1;
            activity.requestRecordsType2();
        }
    }

    V2ConsumeRecordCheckedListener(V2ConsumeRecordActivity activity1) {
        activity = activity1;
    }
}
