package com.lorribex.mr.pay;

import android.app.Activity;

import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

/**
 * 短信充值的结果处理: after a paid order the user record (coins) is fetched again off the main
 * thread; either way the user is told the result.
 */
public final class PayStarter {

	private final Activity activity;
	private final LoadingDialog loadingDialog;

	public PayStarter(Activity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	final void finish(boolean paid) {
		loadingDialog.dismiss();
		new ToastDialog(activity).showToast(paid ? "充值成功!" : "充值失败!");
		if (paid) {
			new Thread(new Runnable() {
				public void run() {
					UserSyncTask.fetchUser(activity);
				}
			}).start();
		}
	}
}
