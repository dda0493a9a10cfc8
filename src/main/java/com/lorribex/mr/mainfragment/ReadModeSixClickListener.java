/*
 * Click listener in the read-mode popup: it dismisses the popup, then switches the
 * V2WeiReadFragment to read mode 6.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

/**
 * 切换到阅读模式6的监听器
 */
final class ReadModeSixClickListener implements View.OnClickListener {
	final V2WeiReadFragment fragment;

	ReadModeSixClickListener(V2WeiReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.popupWindow.dismiss();
		 V2WeiReadFragment.changeReadMode(fragment, 6);
	}
}
