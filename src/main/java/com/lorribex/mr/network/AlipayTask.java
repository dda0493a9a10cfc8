package com.lorribex.mr.network;

import android.os.Handler;
import android.os.Message;

import com.teltetra.util.HttpUtil;

import java.util.Map;

/**
 * 支付宝支付任务
 */
public final class AlipayTask extends RequestTask {
    public AlipayTask(final Handler handler, final Map params) {
        super(handler, params);
    }
    
    @Override
    public final void run() {
        // buildUrl only builds a URL here, which is then fetched with GET. The raw reply goes back as
        // obj with what 1, and "NO" gives 0.
        String url = buildUrl("http://203.0.113.10:81/read/api/zfbapi.do", params);
        System.out.println(url);
        String ret = HttpUtil.httpGet(url, 8000);
        if (ret.equals("NO")) {
            handler.sendEmptyMessage(0);
        } else {
            Message message = new Message();
            message.obj = ret;
            message.what = 1;
            handler.sendMessage(message);
        }
    }
}
