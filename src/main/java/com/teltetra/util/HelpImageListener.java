/*
 * Opens a centered dialog that shows the network-help image when the network dialog's help button
 * is clicked; touching outside the dialog closes it.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorribex.mr.activity.R;

final class HelpImageListener implements View.OnClickListener {
	final BindController owner;

	HelpImageListener(BindController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Each click builds a new dialog from the owner's context field.
		Dialog helpImage = new Dialog(owner.context, R.style.my_dialog);
		helpImage.setCanceledOnTouchOutside(true);
		ImageView image = new ImageView(owner.context);
		image.setImageResource(R.drawable.ct_network_help);
		helpImage.setContentView(image);
		Window dialogWindow = helpImage.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		helpImage.show();
	}

}
