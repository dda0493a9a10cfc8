/*
 * Sends a user update as a GET built from the given parameters. When the reply contains success,
 * it fetches the user record by device id, stores the raw reply under the userinfo setting, and
 * sends 1. A "NO" reply, or one without success, sends -1. If the follow-up lookup returns "NO",
 * nothing is stored and no message is sent.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.util.Map;

/**
 * 用户更新
 */
public final class UserUpdateTask extends RequestTask {
    private SettingsStore store;
    private String deviceNo;
    
    public UserUpdateTask(final Context ctx, final Handler handler, final Map map) {
        super(handler, map);
        store = new SettingsStore(ctx);
        // The device id is read once at construction and reused for the lookup in run.
        deviceNo = DeviceInfo.getDeviceUniqueId(ctx);
    }
    
    @Override
    public final void run() {
        String url = buildUrl("http://203.0.113.10:81/read/api/userUpdateapi.do", params);
        System.out.println(url);
        String retVal = HttpUtil.httpGet(url, 8000);
        if (!retVal.equals("NO")) {
            if (retVal.contains("success")) {
                String urlSearch = new StringBuilder("http://203.0.113.10:81/read/api/userSearchapi.do").append("?")
                    .append("deviceNo=").append(deviceNo).toString();
                String result = HttpUtil.httpGet(urlSearch, 8000);
                if (!result.equals("NO")) {
                    store.putString("userinfo", result);
                    handler.sendEmptyMessage(1);
                }
            } else {
                handler.sendEmptyMessage(-1);
            }
        } else {
            handler.sendEmptyMessage(-1);
        }
    }
}
