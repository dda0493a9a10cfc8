/*
 * Loads one page of a micro list on a worker thread and hands the items to the caller's list.
 * parseMicroList builds BannerItem objects off the main thread, posts a single addAll to the
 * handler, and then run sends 1. A "NO" from HttpUtil or a JSON error sends 0 and posts nothing.
 * The post is queued before the message, so the list is already updated when the handler handles
 * 1.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.BannerItem;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MicroListTask implements Runnable{
	private ArrayList list;
	private Handler handler;
	private int pageNo;
	private int listId;
	private int pageSize;
	private boolean parsed;
	
	public MicroListTask(Handler handler,ArrayList list,int pageNo,int pageSize,int listId){
		this.handler = handler;
		this.list = list;
		this.pageNo = pageNo;
		this.listId = listId;
		this.pageSize = pageSize;
	}

	private void parseMicroList(String configJson){
		parsed = false;
		// Declared final so the posted Runnable can capture it; no other thread sees it until the
		// post.
		final ArrayList items = new ArrayList();
		try{
			JSONObject json = new JSONObject(configJson);
			JSONArray result = json.getJSONArray("result");
			for (int i = 0; i < result.length(); i++) {
				BannerItem info = new BannerItem();
				JSONObject temp = result.getJSONObject(i);
				String type1 = temp.getString("id");
			    String title = temp.getString("bookTitle");
				String imageUrl = temp.getString("img");
				String filePath = temp.getString("introduce");
				String linkType = temp.getString("cartegory");
				String subject = temp.getString("from");
				// Link types "4" and "5" read "imgUrlStr" into sort order, while every other type
				// reads "url" into value, so each item has only one of the two set.
				if(linkType.equals("4") || linkType.equals("5")){
					String cover = temp.getString("imgUrlStr");
					info.setSortOrder(cover);
				}else{
					String url = temp.getString("url");
					info.setValue(url);
				}
				
				info.setImage(subject);
				info.setRemark(imageUrl);
				info.setType(type1);
				info.setUrl(filePath);
				info.setTitle(title);
				info.setId(linkType);
				items.add(info);
			}
			// The list is bound to a list view: it changes on the handler's (main) thread, before
			// the message that tells the view.
			handler.post(new Runnable() {
				public void run() {
					list.addAll(items);
				}
			});
			parsed = true;
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public final void run() {
		String url = "http://203.0.113.10:81/read/micro/findOneMicroNew.do?microListId="+listId+"&pageNo="+pageNo+"&pageSize="+pageSize;
		LogUtil.printLog("WeiMainThread", url);
		String result = HttpUtil.httpGet(url, 8 * 1000);
		if(result.equals("NO")){
			handler.sendEmptyMessage(0);
		}else{
			parseMicroList(result);
			handler.sendEmptyMessage(parsed ? 1 : 0);
		}
	}
	
}
