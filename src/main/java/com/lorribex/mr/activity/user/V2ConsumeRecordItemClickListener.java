/*
 * Handles taps in a record list by looking up the tapped entry in the current tab's data and, for
 * a qualifying entry, opening another V2ConsumeRecordActivity for it.
 */
package com.lorribex.mr.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.LoginInfo;

import java.util.List;

final class V2ConsumeRecordItemClickListener implements AdapterView.OnItemClickListener {

    final V2ConsumeRecordActivity activity;

    public final void onItemClick(AdapterView arg0, View view, int appDataList,
            long arg3) {
    	// appDataList is the tapped row position, used as an index into the list stored for
    	// currentIndex.
    	LoginInfo ads =
         (LoginInfo) ((List)activity.dataLists
                .get(activity.currentIndex)).get(appDataList);
        // Requires firstLoad, a non-null entry and a token equal to the one-character marker;
        // otherwise the tap does nothing. The username is sent as bookid and the tab index as
        // monthIndex.
        if (activity.firstLoad && ads != null
                && ads.getToken().equals("章")) {
            Intent intent =
             new Intent(activity, V2ConsumeRecordActivity.class);
            intent.putExtra("bookid", ads.getUsername());
            intent.putExtra("monthIndex", activity.currentIndex);
            activity.startActivity(intent);
        }
    }

    V2ConsumeRecordItemClickListener(V2ConsumeRecordActivity activity1) {
        activity = activity1;
    }
}
