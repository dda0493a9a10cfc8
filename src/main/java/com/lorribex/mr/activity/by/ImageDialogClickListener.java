package com.lorribex.mr.activity.by;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.lorribex.mr.activity.R;

/**
 * Help button of the package tip dialog: shows the picture of how to switch the network.
 */
final class ImageDialogClickListener implements View.OnClickListener {

	final ByDetailActivity activity;

	ImageDialogClickListener(ByDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Dialog helpImage = new Dialog(activity, R.style.my_dialog);
		helpImage.setCanceledOnTouchOutside(true);
		ImageView image = new ImageView(activity);
		image.setImageResource(R.drawable.ct_network_help);
		helpImage.setContentView(image);
		helpImage.getWindow().setGravity(Gravity.CENTER);
		helpImage.show();
	}
}
