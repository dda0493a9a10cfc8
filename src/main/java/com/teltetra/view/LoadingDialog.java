/*
 * Wraps an Android Dialog built with a fixed theme and an inflated layout, keeping the layout's
 * TextView so callers can show, hide or retext the dialog; showMessage swaps null or empty text
 * for a string resource before showing.
 */
package com.teltetra.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class LoadingDialog {

	private Context context;
	private Dialog dialog;
	
	
	private TextView messageView;
	
	public LoadingDialog(Context context) {
		this.context = context;
		this.dialog = new Dialog(this.context, 2131230722);
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		View loadingDialogView = layoutInflater.inflate(2130903045, null);
		this.messageView = (TextView) loadingDialogView.findViewById(2131296306);
		this.dialog.setContentView(loadingDialogView);
		
		
		dialog.getWindow().setGravity(Gravity.CENTER);
		
	}
	
	public final void show() {
		dialog.show();
	}
	
	
	
	public final void showMessage(String message) {
		// A null or empty message is replaced by a string resource, so this call does not leave
		// the text blank.
		if( message == null || message.equals("") ){
			message = context.getString(2131165246);
		}
		messageView.setText(message);
		if( dialog != null ) dialog.show();
	}
	
	public final void dismiss() {
		dialog.dismiss();
	}
	/**
	 * Changes only the text and does not show the dialog, unlike showMessage; null is passed
	 * through as is.
	 */
	public final void setMessage(String message)
	{
		messageView.setText(message);
	}

}
