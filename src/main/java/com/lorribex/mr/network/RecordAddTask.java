/*
 * Sends one record for a book chapter to the server as a GET, combining the book and chapter
 * names, payment fields, the current channel, the login state and a device id. The reply is
 * ignored.
 */
package com.lorribex.mr.network;

import android.content.Context;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.net.URLEncoder;

public final class RecordAddTask implements Runnable {
    private Context context;
    private String bookName;
    private String chapterName;
    private String cartonId;
    private int payBy;
    private int payWay;
    private String payMoney;
    private int isPayed;
    private String flag;
    private int type;

    public RecordAddTask(Context context, String cartonId, String payMoney,
                         int payWay, int isPayed, String flag, int payBy, String bookName,
                         String chapterName, int type) {
        this.context = context;
        this.cartonId = cartonId;
        this.payMoney = payMoney;
        this.payWay = payWay;
        this.isPayed = isPayed;
        this.flag = flag;
        this.payBy = payBy;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.type = type;
    }

    @Override
    public final void run() {
        // Only bookName and chapterName are URL-encoded; cartonId, flag and payMoney go in as
        // given, so they must hold no characters that need escaping in a query string.
        String queryString = "http://203.0.113.10:81/read/api/recordAddapi.do?type="
                + type + "&cartonId=" + cartonId + "&bookName="
                + URLEncoder.encode(bookName) + "&flag=" + flag
                + "&chapterName=" + URLEncoder.encode(chapterName)
                + "&channelId=" + AppConfig.currentSite + "&deviceNo="
                + DeviceInfo.getDeviceUniqueId(context) + "&payBy=" + payBy
                + "&isPayed=" + isPayed + "&operatorId=" + AppConfig.loginState
                + "&payWay=" + payWay + "&payMoney=" + payMoney;
        int timeout = 8000;
        // The returned string is not checked, so the caller never learns whether the record was
        // stored.
        HttpUtil.httpGet(queryString, timeout);
    }
}
