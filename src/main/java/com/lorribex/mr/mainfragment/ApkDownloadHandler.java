/*
 * Shows APK download progress on the V2SettingFragment's progress dialog. When the download
 * reaches 100 percent, it opens the saved file with an install (VIEW) intent. Messages are handled
 * only while the fragment's updateFlag is true, and message.obj carries the progress as a string
 * fraction.
 */
package com.lorribex.mr.mainfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;

import java.io.File;

/**
 * APK下载进度条更新Handler
 */
final class ApkDownloadHandler extends Handler {
    final V2SettingFragment fragment;

    ApkDownloadHandler(V2SettingFragment fragment) {
    	super();
		this.fragment = fragment;
	}

	@Override
    public final void handleMessage(Message message) {
         super.handleMessage(message);
         // 下载标记
         if (fragment.updateFlag) {
             String rate = (String) message.obj;
             // The fraction becomes a truncated percent: "0.37" gives 37, "1.0" gives 100, and
             // "-1" gives -100, which the next check treats as a failure.
             int curPer = (int) (Double.valueOf(rate) * 100);
             if (rate.equals("-1")) {
                 fragment.progressDialog.dismiss();
                 fragment.toaster.showToast("下载失败！！");
             } else if (curPer == 100) {
                 fragment.progressDialog.dismiss();
                 Intent intent = new Intent("android.intent.action.VIEW");
                 String filePath = String.valueOf(AppConfig.apkDir) + "/"
                	 	 + fragment.apkFileName;
                 intent.setDataAndType(Uri.fromFile(new File(filePath)),
                		 "application/vnd.android.package-archive");
                 fragment.startActivity(intent);
             } else {
            	 fragment.progressDialog.setProgress(curPer);
             }
         }
     }
}
