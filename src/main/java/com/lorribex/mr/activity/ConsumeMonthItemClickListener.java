/*
 * Opens a further ConsumeMonthActivity when a record is tapped while isGlobal is true and the
 * record's type is "章". It passes the record's book id and the current month index as extras. Any
 * other tap does nothing.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ConsumeMonthItemClickListener implements AdapterView.OnItemClickListener {
	final ConsumeMonthActivity activity;

	ConsumeMonthItemClickListener(ConsumeMonthActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row position indexes straight into the selected month's data list, so that list must
		// match what the adapter shows.
		com.lorribex.mr.model.ConsumeItem item = (com.lorribex.mr.model.ConsumeItem) ((List) activity.dataLists
				.get(activity.selectedIndex)).get(position);

		if ((activity.isGlobal) && (item != null)
				&& (item.getType().equals("章"))) {
			Intent intent = new Intent(activity, ConsumeMonthActivity.class);
			intent.putExtra("bookid", item.getBookId());
			intent.putExtra("monthIndex", activity.selectedIndex);
			activity.startActivity(intent);
		}
	}
}
