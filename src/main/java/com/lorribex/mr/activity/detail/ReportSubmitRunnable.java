/*
 * Sends one error report as an HTTP GET and passes the outcome to the handler it was built with: 0
 * when the server answers "NO", otherwise 1. The query carries short device info, the URL-encoded
 * report text, the carton id, the book's subtitle and getAuthor() values, and the login state.
 */
package com.lorribex.mr.activity.detail;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ReportSubmitRunnable implements Runnable {
    final SubmitReportClickListener owner;
    private final String content;
    private final String cartonId;
    private final Handler handler;

    ReportSubmitRunnable(SubmitReportClickListener owner, String content, String cartonId, Handler handler) {
        this.owner = owner;
        this.content = content;
        this.cartonId = cartonId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String url = null;
        String deviceQuery = DeviceInfo.getShortDeviceInfoQuery(this.owner.activity);

        try {
            // Encoding with "utf-8" turns the "#_#" separators into "%23_%23", so they survive
            // inside the query.
            url = "http://203.0.113.10:81/read/release/jiuCuo.do?" + deviceQuery + "&errorMsg=" + URLEncoder.encode(this.content, "utf-8") + "&cartonId=" + this.cartonId + "&bookAuthor=" + URLEncoder.encode(this.owner.activity.book.getSubtitle(), "utf-8") + "&bookName=" + URLEncoder.encode(this.owner.activity.book.getAuthor(), "utf-8") + "&operatorId=" + AppConfig.loginState;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = HttpUtil.httpGet(url, 6000);
        // Only the exact reply "NO" counts as failure; any other body, including an empty one, is
        // reported as success.
        if (result.equals("NO")) {
            this.handler.sendEmptyMessage(0);
        } else {
            this.handler.sendEmptyMessage(1);
        }

    }
}
