package com.lorribex.mr.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.teltetra.util.ToastDialog;

/**
 * MagazineReportTask的结果提示
 */
final class MagazineReportHandler extends Handler {

	private final Context context;
	private final ToastDialog toaster;

	MagazineReportHandler(Context context, ToastDialog toaster) {
		this.context = context;
		this.toaster = toaster;
	}

	@Override
	public final void handleMessage(Message msg) {
		toaster.showToast(msg.what == 1 ? "提交成功！谢谢您的支持！" : context.getString(R.string.net_error));
	}
}
