package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

/**
 * A tap on a file row toggles its check box and the adapter's checked id for it.
 */
final class ScanResultChildClickListener implements ExpandableListView.OnChildClickListener {
	final ScanResultActivity activity;

	ScanResultChildClickListener(ScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.imported_checkbox);
		checkBox.toggle();
		activity.resultAdapter.setIdChecked(activity.resultAdapter.getChildId(groupPosition, childPosition), checkBox.isChecked());
		activity.updateSummary();
		return true;
	}
}
