/*
 * Receives loaded month data on the main thread and swaps it into the list of the month tab
 * selected when the message is handled, then refreshes that tab's adapter.
 */
package com.lorribex.mr.activity.user;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.adapter.BookListAdapter2;

import java.util.List;

final class V2ConsumeMonthHandler extends Handler {
    final V2ConsumeMonthActivity activity;

    V2ConsumeMonthHandler(V2ConsumeMonthActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1201719:
                List lists =
                 (List) activity.dataLists.get(activity.currentIndex);
                // Clears and refills the list object already stored in dataLists instead of
                // storing a new one, so anything holding that list stays valid.
                lists.clear();
                lists.addAll((List) msg.obj);
                ((BookListAdapter2) activity.adapters
                        .get(activity.currentIndex)).notifyDataSetChanged();
                break;

            default:
                break;
        }
        // Runs for every message, including unknown codes, so the loading dialog is dismissed even
        // when nothing was updated.
        activity.hideLoading();
    }
}
