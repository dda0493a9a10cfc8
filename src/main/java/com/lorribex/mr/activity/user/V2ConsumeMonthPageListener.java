/*
 * Keeps the month tabs in step with swipes: when a page is selected, the tab image at the same
 * index is clicked in code, so a swipe takes the same path as tapping that image.
 */
package com.lorribex.mr.activity.user;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

final class V2ConsumeMonthPageListener implements ViewPager.OnPageChangeListener {

    final V2ConsumeMonthActivity activity;

    public final void onPageScrollStateChanged(int state) {}

    public final void onPageScrolled(int position, float offset, int offsetPixels) {}

    public final void onPageSelected(int index) {
        ImageView image =
         (ImageView) activity.monthImages.get(index);
        image.performClick();
    }

    V2ConsumeMonthPageListener(V2ConsumeMonthActivity activity1) {
        activity = activity1;
    }
}
