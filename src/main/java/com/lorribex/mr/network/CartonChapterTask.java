/*
 * Asks the server whether one chapter of a carton should be uploaded from local storage and, if
 * so, sends the local file as a multipart upload. run first fetches the chapter id and a
 * localSubUrls flag for the given carton id and chapter number. Only the string "true" leads to an
 * upload. "false", any other value, a "NO" reply or unparsable JSON end the task. Nothing is
 * reported back, and errors are only printed.
 */
package com.lorribex.mr.network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.FormPart;
import com.teltetra.util.HttpUtil;

/**
 * 上传本地章节文件
 */
public final class CartonChapterTask implements Runnable {
    private String cartonId;
    private int flag;
    private String chapterId;
    private String subUrls;
    
    public CartonChapterTask(final String id, final int flag) {
        cartonId = id;
        this.flag = flag;
    }
    
    @Override
    public final void run() {
        String url = new StringBuilder("http://203.0.113.10:81/read/api/findSingleChapterSubUrlsapi.do")
            .append("?cartonId=").append(cartonId).append("&flag=").append(flag).toString();
        // This lookup waits up to 20000 ms, longer than the 8000 ms the other requests in this
        // package use.
        String json = HttpUtil.httpGet(url, 20000);
        if (!json.equals("NO")) {
            try {
                JSONObject dataObj = new JSONObject(json);
                chapterId = dataObj.getString("id");
                subUrls = dataObj.getString("localSubUrls");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (subUrls == null) {
            return;
        }
        if (subUrls.equals("false")) {
            return;
        }
        if (subUrls.equals("true")) {// 上传
            // For example, cartonId "42" and flag 3 give downloadDir/42/3.t. If that file is
            // absent, the task returns without sending anything.
            File file = new File(new StringBuilder().append(AppConfig.downloadDir).append("/")
                .append(cartonId).append("/").append(flag).append(".t").toString());
            if (!file.exists()) {
                return;
            }
            try {
                Map params = new HashMap();
                params.put("id", chapterId);
                params.put("cartonId", cartonId);
                params.put("fileName", file.getName());
                HttpUtil
                    .uploadMultipart(
                        "http://203.0.113.10:80/read/api/uploadFile1api.do",
                        params,
                        new FormPart[] { new FormPart(file.getName(), file,
                            "image", "application/octet-stream") });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
