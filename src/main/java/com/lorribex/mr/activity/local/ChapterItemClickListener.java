/*
 * Forwards a row click to the chapter-and-bookmark activity's static openChapter helper, passing
 * the clicked row's position within its own list.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.AdapterView;

// 章节列表项点击：交由 Activity 处理所选位置
final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final LocalChapAndMarkActivity activity;

    ChapterItemClickListener(LocalChapAndMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalChapAndMarkActivity.openChapter(this.activity, position);
    }
}
