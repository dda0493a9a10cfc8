/*
 * When the chapter pager selects a page, this listener records a 1-based currentPage, recolors the
 * tab strip and scrolls the tab bar toward the selected tab. It then attaches an adapter holding
 * that page's slice of chapters to the page's ListView. Slices are pageSize chapters long, and the
 * last page takes the remainder. Every selection builds a fresh adapter and click listener, so
 * revisiting a page rebuilds its list.
 */
package com.lorribex.mr.activity.local;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.ListItemAdapter;

import java.util.List;

// 章节目录页切换：同步顶部分页标签高亮，并按页切片加载章节列表
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LocalChapAndMarkActivity activity;

    PageChangeListener(LocalChapAndMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // currentPage is 1-based, while the pager position is 0-based.
        this.activity.currentPage = position + 1;
        int i = 0;
        // The loop reads pageCount children from pageTabLayout and casts each one to TextView.
        for (int i2 = 0; i2 < this.activity.pageCount; i2++) {
            Log.i("readerdev", "topsize" + this.activity.pageCount);
            TextView textView = (TextView) this.activity.pageTabLayout.getChildAt(i2);
            if (i2 == position) {
                textView.setTextColor(this.activity.getResources().getColor(R.color.title_bg));
            } else {
                // -16777216 is 0xFF000000, which is opaque black in ARGB.
                textView.setTextColor(-16777216);
            }
            // The x offset is the sum of the measured widths of the tabs before the selected one.
            // With widths 80, 80 and 90 and position 3, the offset is 250.
            if (i2 < position) {
                Log.i("readerdev", new StringBuilder().append(i2).toString());
                i += textView.getMeasuredWidth();
                Log.i("readerdev", "getMeasuredWidth" + textView.getMeasuredWidth());
            }
        }
        Log.i("readerdev", new StringBuilder().append(i).toString());
        this.activity.pageTabScroll.scrollTo(i, 0);
        int i3 = position + 1;
        // With i3 = position + 1, the slice starts at (i3 - 1) * pageSize. A page whose start lies
        // past the end of the list gets no adapter.
        if (this.activity.chapters.size() > (i3 - 1) * this.activity.pageSize) {
            // A final short page takes the remainder: 45 chapters with pageSize 20 at position 2
            // gives subList(40, 45).
            if (this.activity.chapters.size() < this.activity.pageSize * i3) {
                ListView listView = (ListView) this.activity.pageViews.get(position);
                List subList = this.activity.chapters.subList((i3 - 1) * this.activity.pageSize, this.activity.chapters.size());
                Context context = this.activity.context;
                listView.setAdapter(new ListItemAdapter(subList, context, false));
                ((ListView) this.activity.pageViews.get(position)).setOnItemClickListener(new ChapterItemClickListener(this.activity));
                return;
            }
            ListView listView2 = (ListView) this.activity.pageViews.get(position);
            // Otherwise a full slice is used, for example subList(20, 40) at position 1 with
            // pageSize 20.
            List subList2 = this.activity.chapters.subList((i3 - 1) * this.activity.pageSize, i3 * this.activity.pageSize);
            Context context2 = this.activity.context;
            listView2.setAdapter(new ListItemAdapter(subList2, context2, false));
            ((ListView) this.activity.pageViews.get(position)).setOnItemClickListener(new ChapterItemClickListener(this.activity));
        }
    }
}
