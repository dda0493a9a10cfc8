/*
 * Passes a tap on a reading-record row to ZBRecordActivity.continueReading with the activity and
 * the row position.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.AdapterView;

/**
 * 阅读记录项点击监听
 */
final class RecordItemClickListener implements AdapterView.OnItemClickListener {

    final ZBRecordActivity activity;

    RecordItemClickListener(final ZBRecordActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZBRecordActivity.continueReading(activity, position);
    }
}
