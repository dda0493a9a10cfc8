/*
 * Handles taps on a month's list: the tapped row is read from the current tab's data list, and a
 * qualifying entry opens a new V2ConsumeMonthActivity for it.
 */
package com.lorribex.mr.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.LoginInfo;

import java.util.List;

final class V2ConsumeMonthItemClickListener implements AdapterView.OnItemClickListener {

    final V2ConsumeMonthActivity activity;

    public final void onItemClick(AdapterView arg0, View view, int appDataList,
            long arg3) {
    	// The position indexes the list of the tab at currentIndex, so it has to line up with what
    	// that tab's adapter shows.
    	LoginInfo ads =
         (LoginInfo) ((List)activity.dataLists
                .get(activity.currentIndex)).get(appDataList);
        // Acts only after firstLoad is set, for a non-null entry whose token equals the
        // one-character marker; the username goes out as bookid and the current tab as monthIndex.
        if (activity.firstLoad && ads != null
                && ads.getToken().equals("章")) {
            Intent intent =
             new Intent(activity, V2ConsumeMonthActivity.class);
            intent.putExtra("bookid", ads.getUsername());
            intent.putExtra("monthIndex", activity.currentIndex);
            activity.startActivity(intent);
        }
    }

    V2ConsumeMonthItemClickListener(V2ConsumeMonthActivity activity1) {
        activity = activity1;
    }
}
