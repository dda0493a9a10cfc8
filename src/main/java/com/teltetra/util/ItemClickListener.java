/*
 * Row-click handler for the list dialog: it dismisses the dialog and forwards the clicked row's
 * position to the listener. The listener must be non-null because it is called without a check.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.callback.OnItemSelectListener;

final class ItemClickListener implements AdapterView.OnItemClickListener{
	
	private final Dialog dialog;
	private final OnItemSelectListener listener;
	
	ItemClickListener(final Dialog dialog,final OnItemSelectListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public final void onItemClick(final AdapterView adapter, final View view, final int position, final long id) {
		this.dialog.dismiss();
		this.listener.onItemSelected(position);
	}
}
