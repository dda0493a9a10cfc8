/*
 * Records a search for a book on the server with one GET; the reply is ignored.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.net.Uri;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

public final class SearchRecordTask implements Runnable {
  private String bookId;
  private String bookName;
  private int dataType;
  private int searchType;
  private int status;
  private Context context;

  public SearchRecordTask(Context context, String bookId,
      String bookName, int dataType) {
    // Once the constructor finishes, searchType is 1, status is 0 and dataType is the passed
    // value.
    status = 0;
    searchType = 0;
    this.dataType = 1;
    this.context = context;
    this.bookId = bookId;
    this.bookName = bookName;
    searchType = 1;
    this.dataType = dataType;
    status = 0;

  }

  @Override
  public final void run() {
    // bookName is encoded with Uri.encode; bookId and the device id go in as given.
    String queryString = "http://203.0.113.10:81/read/api/addSearchRecordapi.do?searchRecord.bookid="
        + bookId
        + "&searchRecord.bookname="
        + Uri.encode(bookName)
        + "&searchRecord.deviceno="
        + DeviceInfo.getDeviceUniqueId(context)
        + "&searchRecord.stype="
        + searchType
        + "&searchRecord.dtype="
        + dataType
        + "&searchRecord.operatorId="
        + AppConfig.loginState
        + "&searchRecord.status=" + status;
    int timeout = 8000;
    HttpUtil.httpGet(queryString, timeout);
  }
}
