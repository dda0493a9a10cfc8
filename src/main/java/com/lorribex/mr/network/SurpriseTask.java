/*
 * Fetches the daily surprise item, writes its fields into a caller-supplied ChapterItem, and then
 * signals a Handler: 1 on success, or 0 when the request returns "NO" or the JSON is malformed.
 * The fields go into differently named setters: adName as id, adDeclare as url, slogan as price,
 * adPic as size and id as name. The date field is set to a constant link.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.ChapterItem;
import com.teltetra.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日惊喜任务
 */
public final class SurpriseTask implements Runnable {
    private ChapterItem ad;
    private Handler handler;
    
    public SurpriseTask(final ChapterItem ad, final Handler handler) {
        this.ad = ad;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        String retVal = HttpUtil.httpGet("http://203.0.113.10:81/read/api/todaySurpriseapi.do", 8000);
        if (retVal.equals("NO")) {
            handler.sendEmptyMessage(0);
        } else {
            try {
                JSONObject dataObj = new JSONObject(retVal);
                ad.setId(dataObj.getString("adName"));
                ad.setUrl(dataObj.getString("adDeclare"));
                ad.setPrice(dataObj.getString("slogan"));
                ad.setSize(dataObj.getString("adPic"));
                ad.setName(dataObj.getString("id"));
                ad.setDate("http://203.0.113.10:81/read/news/index.jsp");
            } catch (JSONException e) {
                e.printStackTrace();
                // Returning here stops 1 from also being sent. Setters that ran before the failing
                // field keep the values they wrote.
                handler.sendEmptyMessage(0);
                return;
            }
            handler.sendEmptyMessage(1);
        }
    }
}
