/*
 * Opens ZBRecordActivity's item menu for the long-pressed record position. Consuming the event
 * means the list does not also deliver a normal click, which would continue reading.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项长按点击监听
 *
 */
final class RecordItemLongClickListener implements
        AdapterView.OnItemLongClickListener {

    final ZBRecordActivity activity;

    RecordItemLongClickListener(final ZBRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press in this listener.
        ZBRecordActivity.showItemMenu(activity, position);
        return true;
    }
}
