/*
 * Receives AdviceSubmitTask results for FanKuiFragment: a message whose what is 1 shows a success
 * toast, and any other code shows the network-exception string.
 */
package com.lorribex.mr.kefufragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class FanKuiHandler extends Handler {
	final FanKuiFragment fragment;

	FanKuiHandler(FanKuiFragment owner) {
		this.fragment = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			// getString needs the fragment attached to its activity, so the error toast is skipped
			// once the fragment is gone.
			if (this.fragment.isAdded()) {
				this.fragment.toast.showToast(this.fragment
						.getString(R.string.c_net_exception_tip));
			}
			break;
		case 1:
			this.fragment.toast.showToast("提交成功!");
			break;
		}
	}
}
