/*
 * Downloads the monthly package list in one request of up to 200 entries, appends them as Album
 * objects to the caller's list, then signals 1 on success or 10 on failure. run assigns the url
 * field before parseBooks reads it, so parseBooks must not run first.
 */
package com.lorribex.mr.task.book;

import android.os.Handler;

import com.lorribex.mr.model.Album;
import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取包月电子书目录
 */
public final class BookListTask implements Runnable {

	private Handler handler;
	/**
	 * Caller-owned list filled in place; read it only after message 1.
	 */
	private ArrayList items;
	private String url;

	public BookListTask(Handler h, ArrayList items) {
		handler = h;
		this.items = items;
	}

	private void parseBooks(String response) {
		try {
			JSONArray array = new JSONArray(response);
			ArrayList parsed = new ArrayList();
			for(int i = 0; i < array.length(); i++) {
				Album album = new Album();
				JSONObject json = array.getJSONObject(i);
				String title = json.getString("title");
				String id = json.getString("id");
				String imageUrl = json.getString("imgUrl");
				String intro = json.getString("introduce");
				album.setName(title);
				album.setId(id);
				album.setCover(imageUrl);
				album.setIntro(intro);
				// Each album's order URL is set to the list request URL itself, not to a per-album
				// value.
				album.setOrderUrl(url);
				parsed.add(album);
			}
			// Albums are added only after every entry parses, so one bad entry adds none and sends
			// 10.
			items.addAll(parsed);
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(10);
		}
	}

	@Override
	public final void run() {
		//请求链接地址
		url = "http://203.0.113.10:81/read/api/psapi.do?" +
				"operatorId=" + AppConfig.loginState +
				"&type=1" +
				"&pageNo=1" +
				"&pageSize=200";
		//获取响应字符串
		String response = HttpUtil.httpGet(url, 8000);
		//如果请求失败
		if(response.equals("NO")) handler.sendEmptyMessage(10);
		else {
			//解析响应字符串
			parseBooks(response);
		}
	}

}
