/*
 * Loads the book list on a worker thread and appends it to the caller's list. run waits three
 * seconds, then requests the list for the operator in AppConfig.loginState. It passes the body to
 * parseBooks, whose parseFailed flag selects message 0 or 1; a "NO" result from HttpUtil also
 * sends 0.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookListTask implements Runnable {
	private Handler handler;
	private List books;
	private boolean parseFailed;

	public BookListTask(Handler handler, List books) {
		this.handler = handler;
		this.books = books;
	}

	/**
	 * 解析Json格式的图书列表
	 * @param bookJson
	 */
	private void parseBooks(String bookJson) {
		parseFailed = false;
		try {
			JSONArray array = new JSONArray(bookJson);
			// Books are collected here first and added to the shared list in one addAll, so a
			// JSONException on any entry leaves the caller's list unchanged.
			List parsed = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				BookDetail book = new BookDetail();
				book.setAuthor(json.getString("name"));
				book.setSubtitle(json.getString("bookAuthor"));
				book.setSource(json.getString("bookChaptersNum"));
				book.setImageUrl(json.getString("img"));
				book.setSourceUrl(json.getString("cartonId"));
				book.setTitle(json.getString("distance"));
				book.setScore(Integer.valueOf(json.getString("dtype")).intValue());
				book.setPublisher(json.getString("frm"));
				parsed.add(book);
			}
			books.addAll(parsed);
		} catch (JSONException e) {
			e.printStackTrace();
			parseFailed = true;
		}
	}

	@Override
	public final void run() {
		
		try {
			// An interrupted sleep is only logged; the request still goes out.
			Thread.sleep(3 * 1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		String url = "http://203.0.113.10:81/read/api/getBooksapi.do?operatorId=" + AppConfig.loginState + "&frm=1";
		String bookJson = HttpUtil.httpGet(url, 8 * 1000);
		if (bookJson.equals("NO")) {
			handler.sendEmptyMessage(0);
		} else {
			parseBooks(bookJson);
			handler.sendEmptyMessage(parseFailed ? 0 : 1);
		}
	}

}
