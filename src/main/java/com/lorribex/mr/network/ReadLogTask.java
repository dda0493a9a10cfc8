/*
 * Logs that a book was opened by sending a GET with the book's cartonId and three device
 * identifiers from DeviceInfo; the reply is discarded and nothing reports back to the caller.
 */
package com.lorribex.mr.network;

import android.content.Context;

import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

public final class ReadLogTask implements Runnable {
    private String cartonId;
    private Context context;

    public ReadLogTask(String cartonId, Context context) {
        this.cartonId = cartonId;
        this.context = context;
    }

    @Override
    public final void run() {
        String queryString = "http://203.0.113.10:81/read/log/readBook.do?cartonId="
                + cartonId
                + "&imei="
                + DeviceInfo.getDeviceId2(context)
                + "&imsi="
                + DeviceInfo.getSubscriberId2(context)
                + "&deviceId="
                + DeviceInfo.getDeviceUniqueId(context);
        int timeout = 8000;
        HttpUtil.httpGet(queryString, timeout);
    }
}
