/*
 * Shows the popup window at the top of the screen, just below the status bar, while the getduobi
 * setting is true. The setting defaults to true when unset.
 */
package com.lorribex.mr.bookcityfragmet;

import android.graphics.Rect;

import com.lorribex.mr.model.SettingsStore;

final class RecommendPopupTask implements Runnable {
    final RecommendFragment fragment;

    RecommendPopupTask(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    @Override
    public final void run() {
        SettingsStore.init(fragment.getActivity());
        if (SettingsStore.getBoolean("getduobi", true)) {
            Rect rect = new Rect();
            fragment.getActivity().getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            // Gravity 48 is Gravity.TOP, and the y offset is the visible frame's top. For example,
            // with rect.top at 72, the popup sits 72 px down.
            fragment.popupWindow.showAtLocation(
                    fragment.notifyText, 48, 0,
                    statusBarHeight);
        }
    }
}
