/*
 * Handles an item selection: only item 1 does anything. It shows a binding message on the loading
 * dialog, then calls PhoneBinder.bindPhone with the owner's context, the handler and true.
 */
package com.teltetra.util;

import android.os.Handler;

import com.lorribex.mr.callback.OnItemSelectListener;
import com.teltetra.view.LoadingDialog;

final class BindCallback implements OnItemSelectListener {

	final BindController owner;
	
	@Override
	public final void onItemSelected(int i) {
		switch(i){
		case 1:
			loadingView.showMessage("手机绑定中...");
			com.bind.phone.PhoneBinder.bindPhone(owner.context, handler, true);
			break;
		}
	}
	
	private final LoadingDialog loadingView;
	private final Handler handler;

	BindCallback(BindController paramBindController, LoadingDialog paramLoadingDialog, Handler paramHandler) {
		super();
		owner = paramBindController;
		loadingView = paramLoadingDialog;
		handler = paramHandler;
	}
}
