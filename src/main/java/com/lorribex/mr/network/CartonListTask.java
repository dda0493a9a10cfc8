/*
 * Loads one page of cartons on a worker thread and appends them to the caller's list. The type
 * given at construction picks both the endpoint run requests and the fields parseCartons reads.
 * Type 1 queries by classify id, type 2 by classify id with the operator id, and type 3 by author.
 * run then sends message 1, or 0 when HttpUtil returns "NO" or parsing set parseFailed.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.HttpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CartonListTask implements Runnable{

	private Handler handler;
	private String url;
	private int type;
	private String classifyId;
	private int pageNo;
	private int pageSize;
	private ArrayList cartons;
	private String author;
	private boolean parseFailed;
	
	public CartonListTask(int type,String classifyId,Handler handler,int pageNo,int pageSize,ArrayList cartons,String author){
		this.type = type;
		this.classifyId = classifyId;
		this.handler = handler;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.cartons = cartons;
		this.author = author;
	}
	
	private void parseCartons(String cartonJson){
		try{
			JSONObject json = new JSONObject(cartonJson);
			JSONArray result = json.getJSONArray("result");
			ArrayList parsed = new ArrayList();
			for (int i = 0; i < result.length(); i++) {
				BookDetail info = new BookDetail();
				// Each item records the request type through setScore. Type 1 and 3 items carry
				// id, title, click count, author and image, while type 2 items carry only image
				// and author.
				info.setScore(type);
				JSONObject temp = result.getJSONObject(i);
				String imageUrl;
				if(type==1||type==3){
					imageUrl = temp.getString("img");
					String username = temp.getString("author");
					String bookId = temp.getString("cartonId");
					String title = temp.getString("bookTitle");
					String popularity = temp.getString("bookClick");
					info.setSourceUrl(bookId);
				    info.setAuthor(title);
				    info.setSeries(popularity);
				    info.setSubtitle(username);//用户名
				    info.setImageUrl(imageUrl);
				}else if(type==2){
					imageUrl = temp.getString("img");
					info.setImageUrl(imageUrl);
					String author = temp.getString("author");
					info.setAuthor(author);
				}
				parsed.add(info);
			}
			// Items are added in one addAll after the loop, so a JSON error on any entry leaves
			// the caller's list unchanged.
			cartons.addAll(parsed);
		}catch(JSONException e){
			e.printStackTrace();
			parseFailed = true;
		}
	}

	@Override
	public final void run() {
		if(type == 1){
			url = "http://203.0.113.10:81/read/dm/findCartons."+"do?classifyId="+classifyId+"&pageNo="+pageNo+"&pageSize="+pageSize;
		}else if(type == 2){
			url = "http://203.0.113.10:81/read/dm/findMagCartons."+"do?operatorId="+ AppConfig.loginState+"&classifyId="+classifyId+"&pageNo="+pageNo+"&pageSize="+pageSize;
		} else if(type == 3){
			// Only the author name is URL-encoded; URLEncoder.encode without a charset uses the
			// platform default encoding.
			url = "http://203.0.113.10:81/read/dm/findMagByAuthor.do?operatorId="+ AppConfig.loginState+"&author="+URLEncoder.encode(author)+"&pageNo="+pageNo+"&pageSize="+pageSize;
		}
		
		String result = HttpUtil.httpGet(url, 8 * 1000);
		if(result.equals("NO")){
			handler.sendEmptyMessage(0);
		}else{
			parseCartons(result);
			handler.sendEmptyMessage(parseFailed ? 0 : 1);
		}

	}

}
