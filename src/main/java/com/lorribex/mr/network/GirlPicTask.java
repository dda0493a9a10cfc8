/*
 * Fetches the picture urls of one picture class with a GET, logs both request and reply, and
 * appends each PicUrl to the caller's list before telling the handler 1 for success or 0 for
 * failure.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.teltetra.util.HttpUtil;
import com.teltetra.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GirlPicTask implements Runnable {
  private Handler handler;
  private String picClassId;
  private ArrayList picUrls;
  private boolean parseFailed;

  public GirlPicTask(String picClassId, ArrayList picUrls,
      Handler handler) {
    this.picClassId = picClassId;
    this.picUrls = picUrls;
    this.handler = handler;
  }

  private void parsePicUrls(String json) {
    // Reset on every parse so a failure from an earlier run of this instance does not carry into
    // the next result.
    parseFailed = false;
    try {
      JSONObject obj = new JSONObject(json);
      JSONArray arr = obj.getJSONArray("result");

      for (int i = 0; i < arr.length(); i++) {
        String picUrl = arr.getJSONObject(i).getString("PicUrl");
        picUrls.add(picUrl);
      }
    } catch (Exception e) {
      parseFailed = true;
      e.printStackTrace();
    }
  }

  @Override
  public final void run() {
    String jsonUrl = "http://203.0.113.10:81/read/micro/findPic.do?picClassiId="
        + picClassId;
    LogUtil.printLog("GirlDetailThread", jsonUrl);
    int timeout = 8000;
    String json = HttpUtil.httpGet(jsonUrl, timeout);
    LogUtil.printLog("GirlDetailThread", json);
    if (json.equals("NO")) {
      handler.sendEmptyMessage(0);
    } else {
      parsePicUrls(json);
      handler.sendEmptyMessage(parseFailed ? 0 : 1);
    }
  }
}
