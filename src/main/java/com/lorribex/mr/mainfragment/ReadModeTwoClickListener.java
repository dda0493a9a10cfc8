/*
 * Click listener in the read-mode popup: it dismisses the popup, then switches the
 * V2WeiReadFragment to read mode 2.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

/**
 * 切换到阅读模式2的监听器
 */
final class ReadModeTwoClickListener implements View.OnClickListener {
	final V2WeiReadFragment fragment;

	ReadModeTwoClickListener(V2WeiReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		fragment.popupWindow.dismiss();
		 V2WeiReadFragment.changeReadMode(fragment, 2);
	}
}
