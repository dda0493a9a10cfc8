/*
 * Fetches the detail record for one carton id on a worker thread and copies it into the caller's
 * BookInfo, then reports through the handler. run treats the HttpUtil result "NO" as a failed
 * request. Otherwise it calls parseAppInfo, whose parseFailed flag run turns into message 0
 * (failure) or 1 (success). The BookInfo is filled in place, so the caller should read it only
 * after message 1 arrives.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.BookInfo;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppDetailTask implements Runnable {
	private BookInfo appInfo;
	private Handler handler;
	private int cartonId;
	private boolean parseFailed;

	public AppDetailTask(Handler handler, int cartonId, BookInfo appInfo) {
		this.handler = handler;
		this.cartonId = cartonId;
		this.appInfo = appInfo;
	}

	private void parseAppInfo(String appJson) {
		parseFailed = false;
		try {
			JSONObject json = new JSONObject(appJson);
			JSONArray resultList = json.getJSONArray("result");
			// Only the first element of "result" is read; an empty array throws JSONException and
			// ends as a failure.
			JSONObject result = resultList.getJSONObject(0);
			appInfo.setLastChapter(result.getString("company"));
			appInfo.setUpdateTime(result.getString("recomment"));
			appInfo.setCategory(result.getString("date"));
			appInfo.setAuthor(result.getString("downTimes"));
			appInfo.setImageUrl(result.getString("downUrl"));
			appInfo.setTag(result.getString("logo"));
			appInfo.setIntro(result.getString("introduce"));
			appInfo.setTitle(result.getString("appName"));
			appInfo.setWordCount(result.getString("price"));
			appInfo.setCover(result.getString("appSize"));
			appInfo.setStatus(result.getString("ver"));
			String pic = result.getString("pic");
			// The "pic" value is a "#_#"-separated list, so "a.jpg#_#b.jpg" becomes two entries;
			// an empty string still yields one empty entry.
			String[] array = pic.split("#_#");
			ArrayList list = new ArrayList();
			for (int i = 0; i < array.length; i++) {
				list.add(array[i]);
			}
			appInfo.setChapters(list);

		} catch (JSONException e) {
			e.printStackTrace();
			parseFailed = true;
		}
	}

	@Override
	public final void run() {
		String url = "http://203.0.113.10:81/read/dm/findAd.do?cartonId=" + cartonId + "&flag=1";
		String appJson = HttpUtil.httpGet(url, 8 * 1000);
		if (appJson.equals("NO")) {
			handler.sendEmptyMessage(0);// 数据加载失败
		} else {
			parseAppInfo(appJson);
			if (parseFailed) {
				handler.sendEmptyMessage(0);// 数据加载失败
			} else {
				handler.sendEmptyMessage(1);// 数据加载成功
			}
		}
	}
}
