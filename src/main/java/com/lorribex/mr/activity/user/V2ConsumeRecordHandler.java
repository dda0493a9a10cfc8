package com.lorribex.mr.activity.user;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.adapter.BookListAdapter2;

import java.util.List;

/**
 * Fills a record tab from a background load.
 */
final class V2ConsumeRecordHandler extends Handler {
    final V2ConsumeRecordActivity activity;

    V2ConsumeRecordHandler(V2ConsumeRecordActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Each message code replaces its own tab's list in place (1611621 the first, 1611622
            // the second) and refreshes its adapter.
            case 1611621:
            case 1611622:
                int tab = msg.what == 1611621 ? 0 : 1;
                List isRefresh =
                 (List) activity.dataLists.get(tab);
                isRefresh.clear();
                isRefresh.addAll((List) msg.obj);
                ((BookListAdapter2) activity.adapters
                        .get(tab)).notifyDataSetChanged();
                break;

            default:
                break;
        }
        // Called for every message, matched or not.
        activity.hideLoading();
    }
}
