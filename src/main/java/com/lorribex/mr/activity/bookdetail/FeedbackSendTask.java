/*
 * Sends an error report for the current book as a GET request and tells the given handler the
 * outcome: 0 if httpGet returns "NO", 1 otherwise. The query joins the short device info, the
 * report text, the book id, author and name, and the login state.
 */
package com.lorribex.mr.activity.bookdetail;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class FeedbackSendTask implements Runnable {
    private final String content;
    final FeedbackSubmitListener owner;
    private final Handler handler;

    FeedbackSendTask(FeedbackSubmitListener owner, String content, Handler handler) {
        this.owner = owner;
        this.content = content;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String deviceQuery = DeviceInfo.getShortDeviceInfoQuery(this.owner.activity.context);
        String url = null;
        try {
            // The free text, author and name are URL-encoded as UTF-8 because they may hold
            // characters that are not allowed in a query.
            url = "http://203.0.113.10:81/read/release/jiuCuo.do?" + deviceQuery + "&errorMsg=" + URLEncoder.encode(this.content, "utf-8") + "&cartonId=" + this.owner.activity.bookId + "&bookAuthor=" + URLEncoder.encode(this.owner.activity.bookAuthor, "utf-8") + "&bookName=" + URLEncoder.encode(this.owner.activity.bookName, "utf-8") + "&operatorId=" + AppConfig.loginState;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (HttpUtil.httpGet(url, 6000).equals("NO")) {
            this.handler.sendEmptyMessage(0);
        } else {
            this.handler.sendEmptyMessage(1);
        }
    }
}
