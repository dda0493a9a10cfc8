/*
 * Downloads the album list for the current login state and appends it to a list the caller shares,
 * reporting through a Handler. run requests the list with fixed type and flag parameters, and
 * parseAlbums builds one Album per element of the result array. Message 1 means albums were added.
 * Message 10 is sent both when the request returns "NO" and when the JSON is malformed, so the
 * handler cannot tell those two cases apart.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.Album;
import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumListTask implements Runnable {
    private String url;
    private Handler handler;
    /**
     * The caller owns this list and a successful parse appends to it without clearing it, so
     * running the task again on the same data adds the albums a second time.
     */
    private ArrayList albums;
    
    public AlbumListTask(final Handler handler, final ArrayList albums) {
        super();
        this.handler = handler;
        this.albums = albums;
    }
    
    /**
     * Each element needs name, id, img, introduce and type, and img is stored as cover. A missing
     * field adds no album and reports the failure.
     */
    private void parseAlbums(final String source) {
        try {
            JSONObject dataObj = new JSONObject(source);
            JSONArray albumArray = dataObj.getJSONArray("result");
            // Albums are collected here so that albums.addAll runs only after every element has
            // parsed.
            ArrayList parsed = new ArrayList();
            for (int i = 0; i < albumArray.length(); i++) {
                Album onlyOne = new Album();
                JSONObject albumObj = albumArray.getJSONObject(i);
                String name = albumObj.getString("name");
                String id = albumObj.getString("id");
                String pic = albumObj.getString("img");
                String introduce = albumObj.getString("introduce");
                String type = albumObj.getString("type");
                onlyOne.setName(name);
                onlyOne.setId(id);
                onlyOne.setCover(pic);
                onlyOne.setIntro(introduce);
                onlyOne.setType(type);
                parsed.add(onlyOne);
            }
            albums.addAll(parsed);
            handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(10);
        }
    }
    
    @Override
    public final void run() {
        url = new StringBuilder("http://203.0.113.10:81/read/album/find.do").append("?operators=")
            .append(AppConfig.loginState).append("&type=1&flag=1").toString();
        String json = HttpUtil.httpGet(url, 8000);
        if (json.equals("NO")) {
            handler.sendEmptyMessage(10);
        } else {
            parseAlbums(json);
        }
    }
}
