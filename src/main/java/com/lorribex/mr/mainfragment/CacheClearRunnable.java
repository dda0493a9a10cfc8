/*
 * Clears cached data for the V2SettingFragment's activity: the icon directory, the two WebView
 * databases and every file in the app's private files directory. It then sends what 3 to the
 * fragment's updateHandler.
 */
package com.lorribex.mr.mainfragment;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DirectoryUtil;

import java.io.File;

/**
 * 清除缓存线程Runnable
 */
final class CacheClearRunnable implements Runnable {
	final V2SettingFragment fragment;

	CacheClearRunnable(V2SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// The Context comes from getActivity(), so the fragment must still be attached when this
		// runs.
		Context context = fragment.getActivity();
        final File directory = new File(AppConfig.iconDir);
        DirectoryUtil.clearDirectory(directory, 2);
        context.deleteDatabase("WebView.db");
        context.deleteDatabase("WebViewCache.db");
        String [] fileList = context.fileList();
        for(int i=0;i<fileList.length;i++){
        	context.deleteFile(fileList[i]);
        }
        final Handler handler = fragment.updateHandler;
        handler.sendEmptyMessage(3);
	}
}
