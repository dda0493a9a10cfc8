/*
 * Loads the category list either from a local file or from the server, and reports the outcome to
 * a Handler. The static loader turns the stored JSON array into Label objects built from each
 * entry's id and name. run asks CacheFreshness whether the stored file is usable, unusable, or due
 * for a refetch, and on a refetch overwrites that same file with the raw response. The two methods
 * share only the internal file name, so the static loader returns an empty list until that file
 * has been written.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.CacheFreshness;
import com.lorribex.mr.model.Label;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryTask2 extends RequestTask {

    /**
     * Returns an empty list when the file has no content; a malformed array, or an entry without
     * id or name, throws JSONException to the caller rather than returning the entries parsed so
     * far.
     */
    public static ArrayList loadCachedCategories(Context context) throws JSONException {
        String cache = FileUtils.readInternalFile("free_cate_ts.info", context);
        ArrayList items = new ArrayList();
        if(EncodingUtils2.isNonEmptyString(cache)) {
            JSONArray array = new JSONArray(cache);
            int l = array.length();
            for(int i = 0; i < l; i++) {
                JSONObject jo = array.getJSONObject(i);
                Label category = new Label();
                category.setCode(jo.getString("id"));
                category.setName(jo.getString("name"));
                items.add(category);
            }
        }
        return items;
    }

    private Context context;

    public CategoryTask2(Context context, Handler handler, Map params) {
        super(handler, params);
        this.context = context;
    }

    @Override
    public final void run() {
        super.run();
        try {
            File file = context.getFileStreamPath("free_cate_ts.info");
            // 根据缓存状态决定是否重新请求分类
            int cacheState = CacheFreshness.checkCacheState(file, context);
            // States -1 and 1 are answered from the state alone: -1 becomes what=-1, and 1 becomes
            // 55 without a request. Only state 2 goes to the network; any other value sends the
            // message with whatever what it already held.
            switch(cacheState) {
                case -1:
                    message.what = -1;
                    break;
                case 1:
                    message.what = 55;
                    break;
                case 2:
                    String resp = HttpUtil.httpPostForm("http://203.0.113.10:81/read/api/getTypesapi.do", buildQuery(params));
                    // The server answers the literal string NO on failure; anything else is stored
                    // as UTF-8 for loadCachedCategories, whether or not it is valid JSON.
                    if(!resp.equals("NO")) {
                        FileUtils.writeInternalFile("free_cate_ts.info", resp.toString().getBytes("utf-8"), context);
                        message.what = 55;
                    } else {
                        message.what = -1;
                    }
                    break;
            }
            handler.sendMessage(message);
        } catch(Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-2);
        }
    }
}
