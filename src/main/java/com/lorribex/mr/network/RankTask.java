/*
 * Loads one page of a ranking list into the activity's per-rank maps: pageMap holds one header
 * book per rank and listMap accumulates the rest. Both maps are keyed by rankType, and listMap
 * must already hold an ArrayList for that key. The handler gets 1 after the list grows; failures
 * send -10 on the first page and 10 on later ones.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankTask implements Runnable {
  private V2MainActivity activity;
  private Handler handler;
  private int pageNo;
  private int pageSize;
  private int rankType;
  private int screenWidth;
  private String url;

  public RankTask(int rankType, V2MainActivity activity,
      Handler handler, int pageNo, int pageSize, int screenWidth) {
    this.rankType = rankType;
    this.activity = activity;
    this.handler = handler;
    this.pageNo = pageNo;
    this.pageSize = pageSize;
    this.screenWidth = screenWidth;
  }

  private void parseRank(String json, int index) {
    try {
      JSONArray arr = new JSONArray(json);
      ArrayList books = new ArrayList();
      for (int i = 0; i < arr.length(); i++) {
        BookDetail book = new BookDetail();
        JSONObject jsonObj = arr.getJSONObject(i);
        String id = jsonObj.getString("id");
        String bookName = jsonObj.getString("name");
        String bookCover = jsonObj.getString("img");
        String bookType = jsonObj.getString("type");
        String bookDesc = jsonObj.getString("introduce");
        book.setTagline(bookDesc);
        // Mapping as it stands: type goes to summary, id to source url, name to author, introduce
        // to tagline and img to image url.
        book.setSummary(bookType);
        book.setSourceUrl(id);
        book.setAuthor(bookName);
        book.setImageUrl(bookCover);
        // the first item of the first page goes to the page header
        if (i == 0) {
          // On later pages pageMap already holds a header, so their first entry joins the list
          // like the others.
          if (activity.pageMap.get(index) == null)
            activity.pageMap.put(index, book);
          else
            books.add(book);
        } else {
          books.add(book);
        }
      }
      ((ArrayList) activity.listMap.get(index)).addAll(books);
      handler.sendEmptyMessage(1);
    } catch (JSONException e) {
      e.printStackTrace();
      handler.sendEmptyMessage(pageNo == 1 ? -10 : 10);
    }
  }

  @Override
  public final void run() {
    int type = 0;
    // Maps rankType 0 to server type 2, 1 to 1 and 2 to 3; any other value keeps type 0.
    switch (rankType) {
    case 0:
      type = 2;
      break;
    case 1:
      type = 1;
      break;
    case 2:
      type = 3;
    }
    // image size flag chosen by screen width
    int flag = 2;
    // For example a width of 480 keeps 2, 720 gives 3 and 400 gives 1.
    if (screenWidth >= 700)
      flag = 3;
    else if (screenWidth <= 400)
      flag = 1;
    url = "http://203.0.113.10:81/read/api/dmsapi.do?type=" + type
        + "&operatorId=" + AppConfig.loginState + "&code=1"
        + "&pageNo=" + pageNo + "&pageSize=" + pageSize + "&flag="
        + flag;
    LogUtil.printLog("PaiHangThread", url);
    String json = HttpUtil.httpGet(url, 8000);
    if (json.equals("NO")) {
      if (pageNo == 1)
        handler.sendEmptyMessage(-10);
      else
        handler.sendEmptyMessage(10);
    } else {
      // rankType serves as the map key, so each rank keeps its own header and list.
      parseRank(json, rankType);
    }
  }
}
