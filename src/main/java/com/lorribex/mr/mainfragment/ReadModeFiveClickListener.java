/*
 * Click listener in the read-mode popup: it dismisses the popup, then switches the
 * V2WeiReadFragment to read mode 5.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

/**
 * 切换到阅读模式5的监听器
 */
final class ReadModeFiveClickListener implements View.OnClickListener {
	final V2WeiReadFragment fragment;

	ReadModeFiveClickListener(V2WeiReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		fragment.popupWindow.dismiss();
		 V2WeiReadFragment.changeReadMode(fragment, 5);
	}
}
