/*
 * Each tab in the page strip holds its own 0-based index. A click stores that index as a 1-based
 * currentPage, colors the clicked tab with the title color and the rest black, and moves the
 * chapter pager to that page.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

// 分页标签点击：选中对应页标签并定位到 ViewPager
final class PageTabClickListener implements View.OnClickListener {
    final LocalChapAndMarkActivity activity;
    private final int index;

    PageTabClickListener(LocalChapAndMarkActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        this.activity.currentPage = this.index + 1;
        for (int i = 0; i < this.activity.pageCount; i++) {
            TextView textView = (TextView) this.activity.pageTabLayout.getChildAt(i);
            if (i == this.index) {
                textView.setTextColor(this.activity.getResources().getColor(R.color.title_bg));
                // setCurrentItem runs inside the loop, but only on the iteration whose index
                // matches the clicked tab.
                this.activity.chapterPager.setCurrentItem(this.index);
            } else {
                textView.setTextColor(-16777216);
            }
        }
    }
}
