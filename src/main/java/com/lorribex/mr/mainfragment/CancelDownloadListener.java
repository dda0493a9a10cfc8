/*
 * When the download progress dialog is cancelled, clears updateFlag on the owning
 * V2SettingFragment so that later progress messages are ignored.
 */
package com.lorribex.mr.mainfragment;

import android.content.DialogInterface;

/**
 * 取消下载的监听器
 */
final class CancelDownloadListener implements
		DialogInterface.OnCancelListener {
	final DownloadClickListener parent;

	CancelDownloadListener(
			DownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		parent.fragment.updateFlag = false;
	}
}
