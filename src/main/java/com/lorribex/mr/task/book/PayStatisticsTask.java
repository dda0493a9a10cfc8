/*
 * Reports a package payment outcome to the server. It builds a GET query from device identifiers,
 * build info, site code and phone number, adds the package id and status, and logs the request and
 * the reply. Nothing is returned or sent to a Handler.
 */
package com.lorribex.mr.task.book;

import android.content.Context;
import android.os.Build;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.LogUtil;

/**
 * 包月支付统计上报
 */
public final class PayStatisticsTask implements Runnable {

	private String packageId;
	private int status;
	private Context context;

	public PayStatisticsTask(Context context, String packageId, int status) {
		this.context = context;
		this.packageId = packageId;
		this.status = status;
	}

	@Override
	public final void run() {
		Context context = this.context;
		// The os value is the word android followed directly by the release, so release 4.4 gives
		// android4.4; no value is URL encoded.
		String query = "user2.deviceNo=" + DeviceInfo.getDeviceUniqueId(context) +
				"&user2.imei=" + DeviceInfo.getDeviceId2(context) +
				"&user2.imsi=" + DeviceInfo.getSubscriberId2(context) +
				"&user2.model=" + Build.PRODUCT +
				"&user2.os=android" + Build.VERSION.RELEASE +
				"&user2.channelCode=" + AppConfig.currentSite +
				"&user2.tel=" + DeviceInfo.getPhoneNumber(context);
		String url = "http://203.0.113.10:81/read/api/upAddapi.do?" + query +
				"&user2.packageMouth.id=" + packageId +
				"&user2.status=" + status +
				"&user2.userInfo.id=";
		LogUtil.printLog("ByPayStatisticsThread", url);
		String response = HttpUtil.httpGet(url, 8000);
		LogUtil.printLog("ByPayStatisticsThread", response);
	}
}
