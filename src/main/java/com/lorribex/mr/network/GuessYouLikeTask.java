/*
 * Posts the caller's parameters to the guess-you-like endpoint and fills the caller's list with
 * ChapterItem2 entries, sending 5 once done or 6 when the request returns "NO".
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.ChapterItem2;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class GuessYouLikeTask extends RequestTask {
  private ArrayList books;
  private String url;

  public GuessYouLikeTask(Map params, Handler handler,
      ArrayList books) {
    super(handler, params);
    this.params = params;
    this.books = books;
  }

  @Override
  public final void run() {
    url = "http://203.0.113.10:81/read/api/guessYouLikeapi.do?";
    // The params map is turned into form pairs by the inherited buildQuery.
    List paramList = buildQuery(params);
    String json = HttpUtil.httpPostForm(url, paramList);
    if (json.equals("NO")) {
      handler.sendEmptyMessage(6);
    } else {
      try {
        // The reply is a top-level JSON array; bookName becomes the title, bookId the index and
        // img the url.
        JSONArray arr = new JSONArray(json);
        for (int i = 0; i < arr.length(); i++) {
          ChapterItem2 item = new ChapterItem2();
          item.setTitle(arr.getJSONObject(i).getString("bookName"));
          item.setIndex(arr.getJSONObject(i).getInt("bookId"));
          item.setUrl(arr.getJSONObject(i).getString("img"));
          books.add(item);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Sent after a parse error too, so the list may be partial or unchanged when 5 arrives.
      handler.sendEmptyMessage(5);
    }
  }
}
