/*
 * Works like the local-book listener, but for the second list. Tapping any row toggles its
 * itemCheck box and stores the new checked state at that position in secondAdapter, keeping the
 * two in step.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.lorribex.mr.activity.R;

final class SendBookShuChengItemClickListener implements AdapterView.OnItemClickListener {
	final SendBookListActivity activity;

	SendBookShuChengItemClickListener(final SendBookListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		final CheckBox check = (CheckBox) view.findViewById(R.id.itemCheck);
		check.toggle();
		activity.secondAdapter.setPositionChecked(position, check.isChecked());
	}
}
