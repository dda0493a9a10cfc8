package com.lorribex.mr.pay;

import android.app.Activity;

import com.teltetra.view.LoadingDialog;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/**
 * Listener of the MM purchase SDK (短信充值): the init closes the loading dialog; an order that
 * ends with 102 or 104 is paid, any other code is not.
 */
public final class PurchaseCallback implements OnPurchaseListener {

	private final LoadingDialog loadingDialog;
	private final PayStarter payStarter;
	private final Activity activity;

	public PurchaseCallback(LoadingDialog loadingDialog, PayStarter payStarter, Activity activity) {
		this.loadingDialog = loadingDialog;
		this.payStarter = payStarter;
		this.activity = activity;
	}

	@Override
	public void onInitFinish(int code) {
		loadingDialog.dismiss();
	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		if (!activity.isFinishing())
			payStarter.finish(code == 102 || code == 104);
	}
}
