package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * A tap on a folder checks all its files, or unchecks them when the folder was checked. The event
 * is consumed, so groups stay expanded.
 */
final class ScanResultGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ScanResultActivity activity;

	ScanResultGroupClickListener(ScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
		boolean checked = activity.resultAdapter.checkedPositions.get(Integer.valueOf(groupPosition)) == null;
		int size = ((List) activity.groupedResults.get(groupPosition)).size();
		for (int i = 0; i < size; i++) {
			long childId = activity.resultAdapter.getChildId(groupPosition, i);
			// Rows on screen show the change at once; the adapter holds it for the others.
			CheckBox checkBox = (CheckBox) activity.listView.findViewWithTag(childId);
			if (checkBox != null) {
				checkBox.setChecked(checked);
			}
			activity.resultAdapter.setIdChecked(childId, checked);
		}
		activity.resultAdapter.setPositionChecked(Integer.valueOf(groupPosition), checked);
		activity.updateSummary();
		return true;
	}
}
