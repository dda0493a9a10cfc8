/*
 * Refreshes the cached category file on a worker thread; loadCategories later parses that same
 * file into RankItem objects. run asks CacheFreshness about the file. State 1 sends message 55
 * with no request, and state 2 posts the parameters and, on success, rewrites the file and sends
 * 55. State -1, or a "NO" response, sends 10. Any exception sends -2 instead.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.CacheFreshness;
import com.lorribex.mr.model.RankItem;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class CategoryTask extends RequestTask {
	private Context context;

	public CategoryTask(Handler handler, Context ctx, Map params) {
		super(handler, params);
		context = ctx;
	}
	/**
	 * Fills list from the cached file. A JSONException is only logged, so items added before the
	 * bad entry remain in the list.
	 */
	public static void loadCategories(Context context, ArrayList list) {
		JSONArray json;
		try {
			String category = FileUtils.readInternalFile("fenlei_cate_ts.info", context);
			json = new JSONArray(category);
			for (int i = 0; i < json.length(); i++) {
				RankItem category2 = new RankItem();
				category2.setType(json.getJSONObject(i).getInt("id"));
				JSONArray books = json.getJSONObject(i).getJSONArray("books");

				for (int j = 0; j < books.length(); j++) {
					// Only the first three books' names are kept, in tags, update time and status;
					// further books are skipped.
					if(j==0){
						category2.setTags(books.getJSONObject(j).getString("bookName"));
					}
					else if(j==1){
						category2.setUpdateTime(books.getJSONObject(j).getString("bookName"));
					}else if(j==2){
						category2.setStatus(books.getJSONObject(j).getString("bookName"));
					}
					
				}
				category2.setName(json.getJSONObject(i).getString("name"));
				category2.setImage(json.getJSONObject(i).getString("img"));
				category2.setAuthor(json.getJSONObject(i).getString("ct"));
				list.add(category2);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void run() {
		super.run();
		try {
			
			switch (CacheFreshness.checkCacheState(context.getFileStreamPath("fenlei_cate_ts.info"), context)) {
			case 1:
				message.what = 55;
				break;
			case 2:
				String url = "http://203.0.113.10:81/read/api/getTypesapi.do?";
				String response = HttpUtil.httpPostForm(url, buildQuery(params));
				if (!response.equals("NO")) {

					FileUtils.writeInternalFile("fenlei_cate_ts.info", response.toString().getBytes("utf-8"),
							context);
					message.what = 55;
					break;
				}
				// 请求失败时按网络错误处理
			case -1:
				message.what = 10;
				break;
			}
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-2);
		}
	}
}
