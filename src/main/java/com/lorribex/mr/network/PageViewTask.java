/*
 * Reports one page view by sending a GET whose query is built from device information; the reply
 * is ignored, so failures never reach the caller.
 */
package com.lorribex.mr.network;

import android.content.Context;

import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

public final class PageViewTask implements Runnable {
  private Context context;

  public PageViewTask(Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    String queryString = "http://203.0.113.10:81/read/log/pv.do?" + DeviceInfo.getDeviceInfoQuery(this.context);
    int timeout = 8000;
    HttpUtil.httpGet(queryString, timeout);
  }
}
