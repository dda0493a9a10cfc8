/*
 * Fetches a book's question-and-answer pairs through the base request with code 205880 and posts
 * them as ChapterRef objects. run parses response after super.run and reuses ChapterRef fields to
 * carry each pair.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorribex.mr.model.ChapterRef;

/**
 * 功能：获取问答列表
 */
public final class QuestionListTask extends RequestTask {

    /**
     * 构造函数
     */
    public QuestionListTask(Context context, Handler handler, String bookNumber) {
        super(context, 205880, handler, bookNumber, null);
    }

    @Override
    public final void run() {
        super.run();
        // A NO response sends no message; a malformed array sends the empty message 9991764.
        if(!response.equals("NO")) {
            try {
                JSONArray array = new JSONArray(response);
                int l = array.length();
                List<ChapterRef> items = new ArrayList<ChapterRef>();
                for(int i = 0; i < l; i++ ) {
                    JSONObject jo = array.getJSONObject(i);
                    ChapterRef t = new ChapterRef();
                    // The title holds the zero-based index as text, the url field holds the
                    // question and the path field holds the answer, so consumers must read them
                    // under those names.
                    t.setTitle(i + "");
                    t.setUrl(jo.getString("question"));
                    t.setPath(jo.getString("answer"));
                    items.add(t);
                }
                message.obj = items;
                handler.sendMessage(message);
            } catch(JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(9991764);
            }
        }
    }
}
