/*
 * Creates the app's storage directories, then asks the server whether a newer version exists for
 * this package, version code and channel. When "update" is "true", parseUpdate appends the version
 * code, download URL and message to resultList in that order, and run sends 1. No update or an
 * unparseable response sends 2, and a "NO" from HttpUtil sends 0.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.lorribex.mr.activity.Location;
import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.AppInfo;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查版本更新任务
 */
public final class CheckUpdateTask implements Runnable {
	private Handler handler;
	private Context context;
	private ArrayList resultList;
	
	/**
	 * 构造函数帮定消息处理器
	 * @param handler 主线程消息处理器
	 */
	public CheckUpdateTask(Handler handler,Context context,ArrayList resultList){
		this.handler = handler;
		this.context = context;
		this.resultList = resultList;
	}
	private boolean parseUpdate(String updateInfo){
		// A JSONException is only logged and leaves this false, so run reports it as message 2,
		// the same as "no update".
		boolean result = false;
		try{
			JSONObject json = new JSONObject(updateInfo);
			
			// Any value other than the exact string "true" counts as no update.
			if (json.getString("update").equals(
					"true")) {
				resultList.add(json.getString("versionCode"));
				resultList.add(json.getString("downUrl"));
				resultList.add(json.getString("updateMsg"));
				result = true;
			}else{
				result = false;
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 在这个方法里面统一创建文件夹。
	 */
	@Override
	public final void run(){
		// The directories are created before the request, so they exist even when the check fails.
		DirectoryUtil.createDirectory(AppConfig.bookDir);
		DirectoryUtil.createDirectory(AppConfig.apkDir);
		DirectoryUtil.createDirectory(AppConfig.downloadDir);
		DirectoryUtil.createDirectory(AppConfig.iconDir);
		DirectoryUtil.createDirectory(AppConfig.grilDir);
		DirectoryUtil.createDirectory(AppConfig.surpriseDir);
		DirectoryUtil.createDirectory(AppConfig.headPortraitDir);
		DirectoryUtil.createDirectory(Location.getCacheDirectory(context)+"/music/");
		DirectoryUtil.createDirectory(Location.getCacheDirectory(context)+"/personPicture/");
		DirectoryUtil.createDirectory(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
		String url = "http://203.0.113.10:81/read/release/verfiy.do?packageName="+"com.lorribex.mr.activity"+"&versionCode="+AppInfo.getVersionCode(context)+"&channelCode="+AppConfig.currentSite;
		String result = HttpUtil.httpGet(url, 8 * 1000);
		if(result.equals("NO")){
			handler.sendEmptyMessage(0);
		}else{
			if (parseUpdate(result)) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	}

}
