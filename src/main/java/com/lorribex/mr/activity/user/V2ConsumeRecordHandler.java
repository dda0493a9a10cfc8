package com.lorribex.mr.activity.user;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.adapter.BookListAdapter2;

import java.util.List;

/**
 * Fills the current record tab from a background load.
 */
final class V2ConsumeRecordHandler extends Handler {
    final V2ConsumeRecordActivity activity;

    V2ConsumeRecordHandler(V2ConsumeRecordActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Both message codes replace the current tab's list in place and refresh its adapter.
            case 1611621:
            case 1611622:
                List isRefresh =
                 (List) activity.dataLists.get(activity.currentIndex);
                isRefresh.clear();
                isRefresh.addAll((List) msg.obj);
                ((BookListAdapter2) activity.adapters
                        .get(activity.currentIndex)).notifyDataSetChanged();
                break;

            default:
                break;
        }
        // Called for every message, matched or not.
        activity.hideLoading();
    }
}
