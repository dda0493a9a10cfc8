/*
 * Handles the TextRequestTask reply on code 9029: a reply body of "0" shows a failure toast, and
 * anything else shows a success toast.
 */
package com.lorribex.mr.kefufragment;

import android.os.Handler;
import android.os.Message;

final class FindBookHandler extends Handler {
	final FindBookFragment fragment;

	FindBookHandler(FindBookFragment owner) {
		this.fragment = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 9029:
			// On this code msg.obj must be a non-null String; a null would throw at the equals
			// call below.
			String res=(String) msg.obj;
			String toastText="";
			if(res.equals("0")){
				toastText="提交失败!";
			}else{
				toastText="提交成功!";
			}
			this.fragment.toast.showToast(toastText);
			break;
		}
		// Placed after the switch so that any message, including unknown codes, closes the
		// progress dialog.
		this.fragment.dismissProgress();
	}
}
