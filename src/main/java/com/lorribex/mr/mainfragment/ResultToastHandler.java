/*
 * Shows a toast for an operation result sent to the V2SettingFragment. what -1 and -2 both show
 * the network-failure string, what 1 shows the logout-success string, and any other value shows
 * nothing.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

/**
 * 操作结果提示Handler
 */
final class ResultToastHandler extends Handler {
	final V2SettingFragment fragment;

	ResultToastHandler(V2SettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case -1:
			fragment.toaster.showToast(fragment.getString(R.string.error_network_fail));
			break;
		case 1:
			fragment.toaster.showToast(fragment.getString(R.string.tip_logout_success));
			break;
		case -2:
			fragment.toaster.showToast(fragment.getString(R.string.error_network_fail));
			break;
		}
	}
}
