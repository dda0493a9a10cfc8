/*
 * Loads one page of hot-search books by form post and appends them as BookDetail2 objects to the
 * caller's list. Message 3 follows a complete parse; 4 follows the "NO" failure marker or a JSON
 * error.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail2;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public final class HotSearchTask implements Runnable {
  private ArrayList books;
  private Handler handler;
  private int pageNo;
  private String url;

  public HotSearchTask(ArrayList books, Handler handler) {
    this.books = books;
    this.handler = handler;
    // Never changed afterwards, so every run asks for the first page of 10.
    pageNo = 1;
  }

  private void parseBooks(String json) {
    try {
      JSONArray arr = new JSONArray(json);
      // Entries are appended one at a time, so on a JSON error those before it remain in the list
      // although 4 is sent.
      for (int i = 0; i < arr.length(); i++) {
        BookDetail2 book = new BookDetail2();
        // Mapping as it stands: bookAuthor goes to description, keywords to author, img to cover,
        // bookId to count, wordsNum to url and bookName to name.
        book.setDescription(arr.getJSONObject(i).getString("bookAuthor"));
        book.setAuthor(arr.getJSONObject(i).getString("keywords"));
        book.setCover(arr.getJSONObject(i).getString("img"));
        book.setCount(arr.getJSONObject(i).getInt("bookId"));
        book.setUrl(arr.getJSONObject(i).getString("wordsNum"));
        book.setName(arr.getJSONObject(i).getString("bookName"));
        books.add(book);
      }
      handler.sendEmptyMessage(3);
    } catch (JSONException e) {
      e.printStackTrace();
      handler.sendEmptyMessage(4);
    }
  }

  @Override
  public final void run() {
    List params = new ArrayList();
    params.add(new BasicNameValuePair("operatorId", ""
        + AppConfig.loginState));
    params.add(new BasicNameValuePair("pageNo", pageNo + ""));
    params.add(new BasicNameValuePair("pageSize", "10"));
    url = "http://203.0.113.10:81/read/api/hotSearchBookapi.do?";
    String json = HttpUtil.httpPostForm(url, params);
    if (json.equals("NO")) {
      handler.sendEmptyMessage(4);
    } else {
      parseBooks(json);
    }
  }
}
