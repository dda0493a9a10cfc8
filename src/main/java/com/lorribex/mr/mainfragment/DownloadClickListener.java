/*
 * Starts the APK update download when the dialog button is clicked. It replaces the fragment's
 * progressDialog with a 0–100 horizontal bar, sets updateFlag, and runs a SimpleRequestTask on a
 * daemon thread that reports to generalHandler. Cancelling the dialog clears updateFlag through
 * CancelDownloadListener.
 */
package com.lorribex.mr.mainfragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lorribex.mr.network.SimpleRequestTask;

/**
 * 更新下载按钮的监听器
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {
	final V2SettingFragment fragment;

	DownloadClickListener(V2SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int dialogAction) {
		dialog.dismiss();
		fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		fragment.progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		fragment.progressDialog.setCanceledOnTouchOutside(false);
		fragment.progressDialog.setMax(100);
		fragment.progressDialog.setTitle("正在下载");
		fragment.progressDialog.setProgress(0);
		fragment.progressDialog.show();

		//启动下载线程
		fragment.updateFlag = true;
		Thread down = new Thread(
				new SimpleRequestTask((String) fragment.updateInfo.get(1),
						fragment.generalHandler, fragment.apkFileName));
		down.setDaemon(true);
		down.start();

		//监听下载对话框取消事件
		fragment.progressDialog
				.setOnCancelListener(new CancelDownloadListener(this));
	}
}
