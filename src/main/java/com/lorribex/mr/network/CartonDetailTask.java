/*
 * Fetches one carton's details and chapter list on a worker thread, fills the caller's BookDetail
 * and appends ChapterInfo entries to the caller's list. It then sends message 1, or 0 when
 * HttpUtil returns "NO" or the JSON does not parse. The from value is passed through unchanged as
 * the frm query parameter.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CartonDetailTask implements Runnable{
	private String cartonId;
	private ArrayList chapterList;
	private BookDetail carton;
	private Handler handler;
	private String from;
	public CartonDetailTask(String cartonId,BookDetail carton,Handler handler,ArrayList chapterList,String from){
		this.cartonId = cartonId;
		this.carton = carton;
		this.handler = handler;
		this.chapterList = chapterList;
		this.from = from;
	}
	@Override
	public final void run(){
		String url = "http://203.0.113.10:81/read/api/dmAroundapi.do?cartonId="+cartonId+"&frm="+from;
		String result = HttpUtil.httpGet(url,8 * 1000);
		if(result.equals("NO")){
			handler.sendEmptyMessage(0);
		}else{
			try {
				JSONObject json = new JSONObject(result);
				// All carton fields come from the nested "carton" object; a missing key throws and
				// sends message 0 before the chapter loop runs.
				JSONObject recommend = json.getJSONObject("carton");
				carton.setAuthor(recommend.getString("name"));
				carton.setSeries(recommend.getString("bookClick"));
				carton.setSeries(recommend.getString("bookClick"));
				carton.setShelfName(recommend.getString("bookWordNum"));
				carton.setGroup(recommend.getString("bookPrice"));
				carton.setRanking(recommend.getString("bookPriceNum"));
				carton.setSubtitle(recommend.getString("bookAuthor"));
				carton.setImageUrl(recommend.getString("img"));
				carton.setSource(recommend.getString("loadChaptersNum"));// 共加载了几章
				carton.setTagline(recommend.getString("introduce"));//简介
				carton.setNote(recommend.getString("bookStatus"));//状态
				// Chapters go straight into the shared list as they are parsed, so if a later
				// entry lacks a key, the earlier ones stay in chapterList even though message 0 is
				// sent.
				JSONArray array = recommend.getJSONArray("cartonWordss");
				ChapterInfo chapter;
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					chapter = new ChapterInfo();
					chapter.setBookChapUrl(temp.getString("localSubUrls"));
					chapter.setBookChapName(temp.getString("name"));
					chapter.setFree(temp.getString("isFree"));
					chapterList.add(chapter);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
				return;
			}
			handler.sendEmptyMessage(1);
		}
	}

}
