/*
 * Supplies record pages from the activity's listViews, adding each prebuilt view on demand and
 * returning the view itself as the page key, so identity comparison in isViewFromObject is enough.
 */
package com.lorribex.mr.activity.user;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class V2ConsumeRecordPagerAdapter extends PagerAdapter {

    final V2ConsumeRecordActivity activity;

    public final void destroyItem(ViewGroup container, int arg1, Object arg2) {
        // Removal only detaches the view; listViews keeps it for when the page is instantiated
        // again.
        container.removeView((View) activity.listViews.get(arg1));
    }

    public final int getCount() {
        return activity.listViews.size();
    }

    public final int getItemPosition(Object object) {
        // Uses the base PagerAdapter answer, which reports pages as unchanged, so pages are not
        // recreated on a data-set change.
        return super.getItemPosition(object);
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) activity.listViews
                .get(position));
        return activity.listViews.get(position);
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    V2ConsumeRecordPagerAdapter(V2ConsumeRecordActivity activity1) {
        activity = activity1;
    }

    /**
     * The byte parameter is unused; this just forwards to the one-argument constructor.
     */
    V2ConsumeRecordPagerAdapter(V2ConsumeRecordActivity activity1, byte byte0) {
        this(activity1);
    }
}
