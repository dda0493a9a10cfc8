/*
 * Click handler bound to one month tab: it makes that tab current, updates the tab images,
 * requests that month's data and moves the pager to match.
 */
package com.lorribex.mr.activity.user;

import android.view.View;
import android.widget.ImageView;

final class V2ConsumeMonthTabClickListener implements View.OnClickListener {

    final V2ConsumeMonthActivity activity;
    private final int position;
    private final ImageView imageView;

    /**
     * currentIndex is set first, so refreshImages and requestMonthData act on the new tab.
     */
    public final void onClick(View view) {
        activity.currentIndex = position;
        activity.refreshImages();
        // Applied after refreshImages, so setting the fixed drawable is the last image change made
        // for this tab.
        imageView.setImageResource(2130837595);
        // The month key sent with the request is the monthList entry at this tab's position.
        activity.requestMonthData(
                (String) activity.monthList.get(position));
        activity.viewPager.setCurrentItem(activity.currentIndex);
    }

    V2ConsumeMonthTabClickListener(V2ConsumeMonthActivity activity1,
            int i, ImageView imageView2) {
        activity = activity1;
        position = i;
        imageView = imageView2;
    }
}
