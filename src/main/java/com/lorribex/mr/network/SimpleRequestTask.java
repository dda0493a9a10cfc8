/*
 * Downloads a file for bookId into AppConfig.apkDir through HttpUtil.downloadFileWithProgress,
 * which also receives the handler. This class posts its own message only when the result is -1;
 * that message has obj "-1" and the default what of 0.
 */
package com.lorribex.mr.network;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.HttpUtil;

/**
 * 下载请求任务类
 *
 */
public final class SimpleRequestTask implements Runnable {

	private Handler handler;
	private String params;
	private String bookId;

	
	public SimpleRequestTask(String bookId,Handler handler, String params ) {
		this.handler = handler;
		this.params = params;
		this.bookId = bookId;
	}
	

	@Override
	public final void run() {
		int result = HttpUtil.downloadFileWithProgress( bookId,AppConfig.apkDir, this.params,this.handler);
		if(result == -1) {
			Message msg = new Message();
			msg.obj = "-1";
			handler.sendMessage(msg);
		}
	}
}
