/*
 * Click handler for the confirm button of a confirm dialog: it closes the dialog, then reports
 * index 1 to the listener when one was given.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.view.View;

import com.lorribex.mr.callback.OnItemSelectListener;

final class SecondButtonListener implements View.OnClickListener{
	
	private final Dialog dialog;
	private final OnItemSelectListener listener;
	
	SecondButtonListener(Dialog dialog,OnItemSelectListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(final View view) {
		this.dialog.dismiss();
		if(listener!=null)
			this.listener.onItemSelected(1);
	}

}
