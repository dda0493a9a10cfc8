/*
 * Obtains a book's billing text and payment link, falling back to HtmlParser values when the
 * server cannot supply them. fetchPayInfo can be called directly; run calls it on the worker
 * thread and posts the resulting list with what=11.
 */
package com.lorribex.mr.network;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.teltetra.util.HtmlParser;
import com.teltetra.util.HttpUtil;

/**
 * 功能：加载电子书计费信息（没有则显示默认）
 */
public final class PayInfoTask implements Runnable {

    private Handler handler;
    private String code;

    public PayInfoTask(Handler handler, String code) {
        this.handler = handler;
        this.code = code;
    }

    /**
     * 提取计费信息
     */
    public static ArrayList fetchPayInfo(String code) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("codeStr", code));
        String resp = HttpUtil.httpPostForm("http://203.0.113.10:81/read/api/payUtil2api.do", params);
        ArrayList payData = new ArrayList();
        if(resp.equals("NO") || resp.equals("error") || resp.contains("数据解析异常")) {
            payData.add(HtmlParser.getPleftText(code));
            payData.add(HtmlParser.getMb15Link(code));
        } else {
            try {
                JSONObject jo = new JSONObject(resp);
                payData.add(jo.getString("getPayContent"));
                payData.add(jo.getString("getPayUrl"));
            } catch(JSONException ex) {
                // A new list replaces the old one, so a content value added before getPayUrl
                // failed is not kept ahead of the fallback pair.
                payData = new ArrayList();
                payData.add(HtmlParser.getPleftText(code));
                payData.add(HtmlParser.getMb15Link(code));
                ex.printStackTrace();
            }
        }
        return payData;
    }

    @Override
    public final void run() {
        ArrayList payData = fetchPayInfo(code);
        Message msg = new Message();
        msg.what = 11;
        msg.obj = payData;
        handler.sendMessage(msg);
    }
}
