/*
 * Syncs the record radio buttons with swipes: selecting page n checks radioButtons entry n, which
 * raises the RadioGroup's checked-change callback when the checked button actually changes.
 */
package com.lorribex.mr.activity.user;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class V2ConsumeRecordPageListener implements ViewPager.OnPageChangeListener {

    final V2ConsumeRecordActivity activity;

    public final void onPageScrollStateChanged(int state) {}

    public final void onPageScrolled(int position, float offset, int offsetPixels) {}

    public final void onPageSelected(int index) {
        RadioButton button =
         (RadioButton) activity.radioButtons.get(index);
        button.setChecked(true);
    }

    V2ConsumeRecordPageListener(V2ConsumeRecordActivity activity1) {
        activity = activity1;
    }
}
