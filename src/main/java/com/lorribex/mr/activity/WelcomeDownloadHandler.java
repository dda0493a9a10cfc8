/*
 * Handles progress from the update download, but acts only while pendingFlag is set. msg.obj is a
 * numeric string: "-1" means failure, and any other value is a fraction scaled to 0 to 100. On
 * failure it closes the dialog, shows a toast and stores the version under "firstuse". At 100 it
 * closes the dialog, finishes the activity and starts an ACTION_VIEW intent for the APK in
 * AppConfig.apkDir. Any other value advances the bar.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.AppInfo;

/**
 * Welcome内部Handler&lt;br&gt; 用于响应下载更新事件，更新UI&lt;br&gt; 下载完成后自动启动安装器&lt;br&gt;
 * 
 * 
 */
final class WelcomeDownloadHandler extends Handler {

	final WelcomeActivity activity;

	WelcomeDownloadHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		if (this.activity.pendingFlag) {

			String status = (String) msg.obj;
			// The string is parsed before the failure check. For example, "0.457" gives 45 because
			// the cast truncates, and "-1" gives -100, which is then not used.
			int process = (int) (Double.valueOf(status) * 100);
			if (status.equals("-1")) {
				this.activity.progressDialog.dismiss();
				this.activity.netHelper.showToast("下载失败！！");
				if (!this.activity.firstUse.equals(AppInfo
						.getVersionName(this.activity.context)))
					this.activity.settings.put("firstuse",
							AppInfo.getVersionName(this.activity.context));
			} else {
				if (process == 100) {
					this.activity.progressDialog.dismiss();
					this.activity.finish();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String data = AppConfig.apkDir + "/"
							+ this.activity.apkFileName;
					intent.setDataAndType(Uri.fromFile(new File(data)),
							"application/vnd.android.package-archive");
					this.activity.startActivity(intent);
				} else {
					this.activity.progressDialog.setProgress(process);
				}
			}

		}

	}

}
