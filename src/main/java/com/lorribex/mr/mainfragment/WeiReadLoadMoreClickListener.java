/*
 * Requests the next page on a tap. When the current mode's list fills whole pages, it shows the
 * popup and starts a MicroListTask thread that reports to the second handler; otherwise it shows a
 * toast.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

import com.lorribex.mr.network.MicroListTask;

final class WeiReadLoadMoreClickListener implements View.OnClickListener {
    final V2WeiReadFragment fragment;

    WeiReadLoadMoreClickListener(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int i = fragment.getDataList(fragment.mode).size();
        // With an empty list nothing happens: no toast and no request.
        if (i > 0) {
            // a full last page means more data may follow
            if (i % fragment.pageSize == 0) {
                // The next page number is one-based: with pageSize 10 and 20 items loaded, j = 20
                // / 10 + 1 = 3.
                int j = i / fragment.pageSize + 1;
                fragment.popupHelper.show();
                (new Thread(new MicroListTask(fragment.secondHandler, fragment.getDataList(fragment.mode), j, fragment.pageSize, fragment.mode))).start();
            } else {
                fragment.toastHelper.show("\u5DF2\u7ECF\u6CA1\u6709\u66F4\u591A\u7684\u6570\u636E\u4E86\uFF01");
            }
        }
    }
}
