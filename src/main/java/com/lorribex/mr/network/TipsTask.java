/*
 * Downloads tip texts and stores them as one '#'-joined string under the TipInfo setting. There is
 * no handler, so failures are only printed.
 */
package com.lorribex.mr.network;

import android.content.Context;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态提示信息任务
 */
public final class TipsTask implements Runnable {
    private SettingsStore store;
    
    public TipsTask(final Context ctx) {
        store = new SettingsStore(ctx);
    }
    
    @Override
    public final void run() {
        String retVal = HttpUtil.httpGet("http://203.0.113.10:81/read/release/findTips.do", 8000);
        if (!retVal.equals("NO")) {
            try {
                JSONObject dataObj = new JSONObject(retVal);
                JSONArray infoArray = dataObj.getJSONArray("result");
                // The string starts with the marker yes, so tips "A" and "B" are stored as
                // yes#A#B. An empty result array stores nothing and keeps the previous value.
                String infoValue = "yes";
                if (infoArray.length() > 0) {
                    for (int i = 0; i < infoArray.length(); i++) {
                        String singleInfo = infoArray.getJSONObject(i).getString("tip");
                        infoValue = new StringBuilder(String.valueOf(infoValue)).append("#")
                            .append(singleInfo).toString();
                    }
                    store.putString("TipInfo", infoValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
