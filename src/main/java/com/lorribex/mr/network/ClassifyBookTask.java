/*
 * Fetches up to 100 book titles for one category code with an HTTP GET and appends them to a list
 * shared with the caller. The caller should read bookTitles only after message 1 arrives; message
 * 0 means the request returned the failure marker "NO".
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClassifyBookTask implements Runnable {
  public ArrayList bookTitles;
  private int classCode;
  private Handler handler;
  private String url;

  public ClassifyBookTask(int classCode, Handler handler,
      ArrayList bookTitles) {
    this.classCode = classCode;
    this.handler = handler;
    this.bookTitles = bookTitles;
  }

  /**
   * Appends each result entry's bookTitle; on a JSON error, titles added before it stay in the
   * list and the error is only printed.
   */
  private void parseBookTitles(String json) {
    try {
      JSONObject obj = new JSONObject(json);
      JSONArray arr = obj.getJSONArray("result");

      for (int i = 0; i < arr.length(); i++) {
        JSONObject jsonObj = arr.getJSONObject(i);

        String bookTitle = jsonObj.getString("bookTitle");

        bookTitles.add(bookTitle);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void run() {
    url = "http://203.0.113.10:81/read/bigClassify/dms.do?csy_type=se&operatorId="
        + AppConfig.loginState
        + "&code="
        + classCode
        + "&pageNo=1&pageSize=100";
    int timeout = 8000;
    String json = HttpUtil.httpGet(url, timeout);
    if (json.equals("NO")) {
      handler.sendEmptyMessage(0);
    } else {
      parseBookTitles(json);
      // Sent even when parsing failed, so message 1 does not guarantee that any titles were added.
      handler.sendEmptyMessage(1);
    }
  }
}
