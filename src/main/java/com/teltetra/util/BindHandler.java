/*
 * Receives the phone-binding outcome as a Message. The loading dialog is dismissed for every
 * message, then codes -2, -1 and 2 each show their own toast text; any other code only closes the
 * dialog.
 */
package com.teltetra.util;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.teltetra.view.LoadingDialog;

final class BindHandler extends Handler {

	final BindController owner;
	
	@Override
	public final void handleMessage(Message paramMessage) {
		loadingView.dismiss();
		switch (paramMessage.what) {
		case -2:
			toast.showToast("绑定手机出现异常!");
			break;
		case -1:
			toast.showToast(owner.context.getString(R.string.bind_faild));
			break;
		case 2:
			toast.showToast("绑定成功!");
			break;
		}
		super.handleMessage(paramMessage);
	}
	
	private final ToastDialog toast;
	private final LoadingDialog loadingView;

	BindHandler(BindController paramBindController,
			LoadingDialog paramLoadingDialog, ToastDialog paramToastDialog) {
		super();
		owner = paramBindController;
		loadingView = paramLoadingDialog;
		toast = paramToastDialog;
	}
}
