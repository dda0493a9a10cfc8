/*
 * Forwards a tap on a chapter row to ZBDetailedBookActivity.downloadChapter, passing the row
 * position unchanged as the chapter index.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.AdapterView;

/**
 * 章节列表项点击监听实现类
 *
 */
final class ChapterItemClickListener2 implements AdapterView.OnItemClickListener {

    final ZBDetailedBookActivity activity;

    ChapterItemClickListener2(final ZBDetailedBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.downloadChapter(position);
    }
}
