/*
 * Requests a book's comment list through the inherited sendRequest after logging the full URL. The
 * static parseComments turns such a reply into an overall score and count on a ReadProgress, plus
 * one BookSummary per comment.
 */
package com.lorribex.mr.comment;

import android.os.Handler;

import com.lorribex.mr.model.BookSummary;
import com.lorribex.mr.model.ReadProgress;
import com.lorribex.mr.network.RequestTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentsLoader extends RequestTask {

	public CommentsLoader(Handler handler, Map params) {
		super(handler, params);
	}



	
	@Override
	public void run() {
		super.run();
		String res=buildUrl("http://203.0.113.10:81/read/api/bookCommentsapi.do?",params);
		System.out.println(res);
		sendRequest("http://203.0.113.10:81/read/api/bookCommentsapi.do?");
	}
	
	/**
	 * Returns false when count or res is missing or any comment lacks a field; comments parsed
	 * before the failure are already in beans.
	 */
	public static boolean parseComments(String jsonData, ReadProgress progress,
			ArrayList<BookSummary> beans) {
		boolean flag = false;
		try {
			JSONObject jsonTop = new JSONObject(jsonData);
			
			// scores arrive doubled and are halved here
			JSONObject jsonObjectSub = jsonTop.getJSONObject("count");
			// Casting before dividing keeps the half: pf 7 gives 3.5, not 3.
			progress.setProgress((float)jsonObjectSub.getInt("pf")/2);
			progress.setCount(jsonObjectSub.getInt("ct"));
			
			JSONArray bookArray = jsonTop.getJSONArray("res");
			if (bookArray != null && bookArray.length() > 0) {
				for (int i = 0; i < bookArray.length(); i++) {
					BookSummary bean = new BookSummary();
					JSONObject jObj = bookArray.getJSONObject(i);
					bean.setReaderCount(jObj.getInt("downTimes"));
					bean.setPages(jObj.getInt("upTimes"));
					bean.setCover(jObj.getString("time"));
					bean.setAuthor(jObj.getString("froms"));
					bean.setTitle(jObj.getString("userName"));
					bean.setPublisher(jObj.getString("content"));
					System.out.println((float)jObj.getInt("stars")/2+"============");
					// Stars are halved the same way, so 9 becomes 4.5.
					bean.setRating((float)jObj.getInt("stars")/2);
					bean.setDesc(jObj.getString("head"));
					beans.add(bean);
				}
			}
			flag = true;
		} catch (JSONException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
