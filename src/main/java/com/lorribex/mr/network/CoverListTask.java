/*
 * Fetches the picture URLs for one book through the base request, built with code 1214836 and the
 * book number, and hands the Handler a list of TaskSnapshot entries ready for download. run reads
 * response only after super.run returns.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.lorribex.mr.model.TaskSnapshot;
import com.teltetra.util.UrlEncoder;

/**
 * 功能：获取电子书配图列表
 */
public final class CoverListTask extends RequestTask {

    /**
     * 构造函数
     */
    public CoverListTask(Context context, Handler handler, String bookNumber) {
        super(context, 1214836, handler, bookNumber, null);
    }

    @Override
    public final void run() {
        super.run();
        // A NO response sends nothing, so the caller gets no message for that failure.
        if(!response.equals("NO")) {
            try {
                JSONArray array = new JSONArray(response);
                int l = array.length();
                List<TaskSnapshot> items = new ArrayList<TaskSnapshot>();
                for(int i = 0; i < l; i++ ) {
                    TaskSnapshot t = new TaskSnapshot();
                    String url = array.getString(i);
                    // Only the last segment is encoded for the stored URL. The name is the raw
                    // text after the last slash: a/b/c.jpg gives c.jpg, while a URL without a
                    // slash keeps its whole text because lastIndexOf returns -1.
                    t.setUrl(UrlEncoder.encodeLastSegment(url));
                    t.setName(url.substring(url.lastIndexOf("/")+1));
                    t.resetProgress();
                    items.add(t);
                }
                message.obj = items;
                handler.sendMessage(message);
            } catch(JSONException e) {
                e.printStackTrace();
                // A parse failure uses the separate code 9991764 in an empty message.
                handler.sendEmptyMessage(9991764);
            }
        }
    }
}
