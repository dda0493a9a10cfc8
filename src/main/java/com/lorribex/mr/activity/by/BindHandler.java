package com.lorribex.mr.activity.by;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class BindHandler extends Handler {
	final ByDetailActivity activity;
	
	BindHandler(ByDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Dismissed first so every result, including unknown codes, closes the binding progress.
		activity.loadingDialog.dismiss();
		
		switch (msg.what) {
			// -1 and -2 are failures and 2 is success. Any other code only closes the dialog.
			case -1:
				activity.toast.showToast(activity.getString(R.string.toast_data_load_error));
				break;
			
			case -2:
				activity.toast.showToast("绑定手机出现异常!");
				break;
				
			case 2:
				activity.toast.showToast("绑定成功!");
				break;
		}
		
		super.handleMessage(msg);
	}
}
