/*
 * Sends one start-up log request carrying the device-info query string, with a 4-second timeout;
 * the response is ignored and nothing is reported back.
 */
package com.lorribex.mr.network;

import android.content.Context;

import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

/**
 * 应用启动日志提交类
 */
public final class AppStartLogTask implements Runnable{
	private Context context;
	
	public AppStartLogTask(Context context){
		this.context = context;
	}
	
	@Override
	public final void run(){
		String appStart = "http://203.0.113.10:81/read/log/appStart.do?"+DeviceInfo.getDeviceInfoQuery(context);
		HttpUtil.httpGet(appStart, 4 * 1000);
	}
}
