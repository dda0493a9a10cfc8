/*
 * Handles the one-tap wifi action in the network dialog. After dismissing the dialog, type picks
 * the step: 1 opens data roaming settings, and 2 opens APN settings. 3 turns wifi off and then
 * opens data roaming settings, 4 only turns wifi off, and 5 turns wifi off and then opens APN
 * settings. Any other value only dismisses.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.view.View;

import com.teltetra.view.ActivityLauncher;

final class WifiActionListener implements View.OnClickListener {
	final BindController owner;

	private final Dialog dialog;

	private final int type;

	WifiActionListener(BindController owner, Dialog dialog, int type) {
		this.owner = owner;
		this.dialog = dialog;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		switch (type) {
		case 1:
			ActivityLauncher.openDataRoamingSettings(owner.context);
			break;
		case 2:
			ActivityLauncher.openApnSettings(owner.context);
			break;
		case 3:
			BindController.disableWifi(owner.context);
			ActivityLauncher.openDataRoamingSettings(owner.context);
			break;
		case 4:
			BindController.disableWifi(owner.context);
			break;
		case 5:
			BindController.disableWifi(owner.context);
			ActivityLauncher.openApnSettings(owner.context);
			break;
		}
	}

}
