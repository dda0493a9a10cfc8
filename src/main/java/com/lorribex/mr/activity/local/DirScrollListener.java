/*
 * Adjusts the file list's layout as it scrolls in the SD-card browser, replacing its
 * RelativeLayout params on every scroll callback.
 */
package com.lorribex.mr.activity.local;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.lorribex.mr.activity.R;

// 文件列表滚动监听：滚动到底部时让列表停在底部选择栏之上
final class DirScrollListener implements AbsListView.OnScrollListener {
    final LocalSdcardDirActivity activity;

    DirScrollListener(LocalSdcardDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list keeps whatever params it already has.
        if (totalItemCount > 0) {
            // The bottom is reached when the visible range covers the last item: first index 10
            // plus 5 visible rows with 15 items in total counts as the bottom.
            boolean isAtBottom = (firstVisibleItem + visibleItemCount >= totalItemCount);
            if (isAtBottom) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                // Rule 3 is BELOW and rule 2 is ABOVE. The list sits under the top bar and, only
                // at the bottom, is also bounded above the import bar.
                layoutParams.addRule(3, R.id.sdcard_top_layout);
                layoutParams.addRule(2, R.id.local_import_bottom_bar_layout);
                this.activity.fileList.setLayoutParams(layoutParams);
                return;
            }
            // Away from the bottom only the BELOW rule is set, so the list is not bounded by the
            // import bar.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams2.addRule(3, R.id.sdcard_top_layout);
            this.activity.fileList.setLayoutParams(layoutParams2);
        }
    }
}
