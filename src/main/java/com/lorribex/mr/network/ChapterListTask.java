/*
 * Fetches every chapter of a carton in one request and groups them into pages of 50 in the
 * caller's map, keyed by page number starting at 1. run sends 1 when parseChapters finished, and 0
 * when HttpUtil returns "NO" or parsing threw.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChapterListTask implements Runnable {

	private Handler handler;
	private String url;
	private String cartonId;
	private Map chapterMap;
	private int page;
	private String from;
	private boolean parseOk;

	public ChapterListTask(String cartonId, Handler handler, Map chapterMap, String from) {
		this.cartonId = cartonId;
		this.handler = handler;
		this.page = 1;
		this.chapterMap = chapterMap;
		this.from = from;
	}

	private void parseChapters(String chapterJson) {
		parseOk = false;
		try {
			// temp starts from the field page (1); the local page declared below is the page count
			// and shadows it.
			int temp = page;
			Map pages = new HashMap();
			JSONArray response = new JSONArray(chapterJson);
			int page;
			int mod;
			// For example, 120 chapters give page = 3 and mod = 20, so keys 1 and 2 hold 50
			// chapters each and key 3 holds 20. With exactly 100, mod is 0 and both pages are
			// full. An empty array adds no pages but still counts as success.
			if (response.length() % 50 == 0) {
				page = response.length() / 50;
				mod = 0;
			} else {
				page = response.length() / 50 + 1;
				mod = response.length() % 50;

			}
			for (int i = 0; i < page; i++) {
				List list = new ArrayList();// 每一页。
				// Only the last partial page has exactly mod entries left, because earlier pages
				// leave more than 50; when mod is 0 this branch never runs.
				if (response.length() - i * 50 == mod) {
					for (int k = 0; k < mod; k++) {
						JSONObject info = response.getJSONObject(i * 50 + k);
						ChapterInfo chapterInfo = new ChapterInfo();
						chapterInfo.setBookChapName(info.getString("name"));
						chapterInfo.setBookChapUrl(info.getString("subUrls"));
						chapterInfo.setFree("0");
						list.add(chapterInfo);
					}
				} else {
					for (int j = i * 50; j < i * 50 + 50; j++) {
						JSONObject info = response.getJSONObject(j);
						ChapterInfo chapterInfo = new ChapterInfo();
						chapterInfo.setBookChapName(info.getString("name"));
						chapterInfo.setBookChapUrl(info.getString("subUrls"));
						chapterInfo.setFree("0");
						list.add(chapterInfo);
					}
				}

				pages.put(temp, list);
				temp++;

			}
			// Pages enter the map only after all have parsed, so any failure leaves chapterMap
			// untouched.
			chapterMap.putAll(pages);
			parseOk = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void run() {
		this.url = "http://203.0.113.10:81/read/api/getCharptersapi.do?cartonId=" + cartonId + "&pageNo=" + page
				+ "&pageSize=" + 10000 +"&frm="+from ;
		String chapterJson = HttpUtil.httpGet(url, 8 * 1000);
		if (chapterJson.equals("NO")) {
			handler.sendEmptyMessage(0);
		} else {
			parseChapters(chapterJson);
			handler.sendEmptyMessage(parseOk ? 1 : 0);
		}
	}
}
