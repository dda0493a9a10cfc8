/*
 * Backs the chapter ViewPager with the activity's prebuilt pageViews list. Each page is the view
 * at that index: it is added to the pager when instantiated and removed when destroyed. The view
 * itself serves as the page key that isViewFromObject checks.
 */
package com.lorribex.mr.activity.local;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

// 章节目录 ViewPager 适配器：管理每页的章节 ListView
final class ChapterPagerAdapter extends PagerAdapter {
    final LocalChapAndMarkActivity activity;

    ChapterPagerAdapter(LocalChapAndMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.activity.pageViews.get(position));
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.activity.pageViews.get(position));
        // Returning the same view object that was added is what makes the identity check in
        // isViewFromObject match.
        return this.activity.pageViews.get(position);
    }
}
