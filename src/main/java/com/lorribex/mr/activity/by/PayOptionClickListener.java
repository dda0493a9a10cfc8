package com.lorribex.mr.activity.by;

import android.app.Dialog;
import android.view.View;

import com.teltetra.util.BindController;
import com.teltetra.view.ActivityLauncher;

/**
 * Network button of the package tip dialog: after dismissing it, actions 1 and 3 open the data
 * roaming settings, 2 and 5 the APN settings, and 3, 4 and 5 turn wifi off first.
 */
final class PayOptionClickListener implements View.OnClickListener {

	final ByDetailActivity activity;
	private final Dialog dialog;
	private final int action;

	PayOptionClickListener(ByDetailActivity activity, Dialog dialog, int action) {
		this.activity = activity;
		this.dialog = dialog;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (action >= 3 && action <= 5)
			BindController.disableWifi(activity);
		if (action == 1 || action == 3)
			ActivityLauncher.openDataRoamingSettings(activity);
		else if (action == 2 || action == 5)
			ActivityLauncher.openApnSettings(activity);
	}
}
