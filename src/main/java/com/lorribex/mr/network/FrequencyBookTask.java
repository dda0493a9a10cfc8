/*
 * Posts a form request for one 20-item page of books filtered by type and frequency, turns the
 * JSON reply into BookDetail objects and appends them to the caller's list. The handler gets
 * message 1 after the list is updated, and message 0 when the request returns "NO" or the reply
 * fails to parse.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FrequencyBookTask implements Runnable {
  private ArrayList books;
  private Handler handler;
  private int pageNo;
  private String url;
  private int type;
  private int frequency;

  public FrequencyBookTask(int type, int frequency, int pageNo,
      Handler handler, ArrayList books) {
    this.type = type;
    this.handler = handler;
    this.books = books;
    this.pageNo = pageNo;
    this.frequency = frequency;
  }

  private void parseBooks(String json) {
    try {
      JSONObject obj = new JSONObject(json);
      JSONArray arr = obj.getJSONArray("result");
      // Entries collect in a local list and are appended only after every entry parsed, so a JSON
      // error leaves the caller's list unchanged.
      ArrayList parsed = new ArrayList();
      for (int i = 0; i < arr.length(); i++) {
        BookDetail bd = new BookDetail();
        // Mapping: bookClick becomes the score, cartonId the source url, description the tagline,
        // categoryName the category and img the image url.
        bd.setAuthor(arr.getJSONObject(i).getString("author"));
        bd.setScore(arr.getJSONObject(i).getInt("bookClick"));
        bd.setTitle(arr.getJSONObject(i).getString("bookTitle"));
        bd.setSourceUrl(arr.getJSONObject(i).getString("cartonId"));
        bd.setCategory(arr.getJSONObject(i).getString("categoryName"));
        bd.setTagline(arr.getJSONObject(i).getString("description"));
        bd.setImageUrl(arr.getJSONObject(i).getString("img"));
        parsed.add(bd);
      }
      books.addAll(parsed);
      handler.sendEmptyMessage(1);
    } catch (JSONException e) {
      e.printStackTrace();
      handler.sendEmptyMessage(0);
    }
  }

  @Override
  public final void run() {
    // Form fields in send order: operatorId from the current login state, type, pageNo, a fixed
    // pageSize of 20, and frequency.
    List params = new ArrayList();
    params.add(new BasicNameValuePair("operatorId", ""
        + AppConfig.loginState));
    params.add(new BasicNameValuePair("type", type + ""));
    params.add(new BasicNameValuePair("pageNo", pageNo + ""));
    params.add(new BasicNameValuePair("pageSize", "20"));
    params.add(new BasicNameValuePair("frequency", frequency + ""));

    url = "http://203.0.113.10/read/api/findBooksByFrequencyapi.do?";
    String json = HttpUtil.httpPostForm(url, params);
    if (json.equals("NO")) {
      handler.sendEmptyMessage(0);
    } else {
      parseBooks(json);
    }
  }
}
