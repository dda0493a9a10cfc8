/*
 * Runs a keyword search for the current login state, appends one page of results to a caller-owned
 * list, and reports through a Handler. run builds a GET query from type, code, the URL-encoded
 * keyword, paging values and the device id. A reply other than "NO" goes to parseResults, which
 * maps each element of the result array to a BookDetail and sets parseFailed on malformed JSON.
 * The handler then gets 0 for a "NO" reply or malformed reply, 2 when the list is empty, and 1
 * otherwise.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索任务
 */
public final class SearchTask implements Runnable {
    private ArrayList results;
    private Context context;
    private int pageNo;
    private int pageSize;
    private String keyword;
    private int type;
    private String url;
    private int code;
    private Handler handler;
    private boolean parseFailed;
    
    public SearchTask(final String keyword, final int type, final Handler handler,
            final int operator, final ArrayList results, final int pageSize, final int pageNo,
            final Context ctx) {
        super();
        this.keyword = keyword;
        this.type = type;
        this.handler = handler;
        code = operator;
        this.results = results;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        context = ctx;
    }
    
    private void parseResults(final String sourceData) {
        try {
            JSONObject dataObj = new JSONObject(sourceData);
            JSONArray bookArray = dataObj.getJSONArray("result");
            
            for (int i = 0; i < bookArray.length(); i++) {
                BookDetail book = new BookDetail();
                // Each book carries the operator code in its score.
                book.setScore(code);
                JSONObject bookObj = bookArray.getJSONObject(i);
                String bookId = bookObj.getString("id");
                String bookName = bookObj.getString("name");
                String cover = bookObj.getString("img");
                String author = bookObj.getString("author");
                String seriesCnt = bookObj.getString("bookClick");
                // Fields are mapped as follows: bookClick to series, author to subtitle, id to
                // sourceUrl, name to author and img to imageUrl.
                book.setSeries(seriesCnt);
                book.setSubtitle(author);
                book.setSourceUrl(bookId);
                book.setAuthor(bookName);
                book.setImageUrl(cover);
                results.add(book);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            parseFailed = true;
        }
    }
    
    @Override
    public final void run() {
        try {
            // URLEncoder uses form encoding, so the keyword "a b" is sent as a+b and non-ASCII
            // characters are sent as UTF-8 percent escapes.
            url = new StringBuilder("http://203.0.113.10:81/read/dm/search.do").append("?operatorId=")
                .append(AppConfig.loginState).append("&type=").append(type).append("&code=")
                .append(code).append("&keywords=").append(URLEncoder.encode(keyword, "utf-8"))
                .append("&pageNo=").append(pageNo).append("&pageSize=").append(pageSize)
                .append("&deviceNo=").append(DeviceInfo.getDeviceUniqueId(context)).toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String json = HttpUtil.httpGet(url, 8000);
        if (json.equals("NO")) {
            handler.sendEmptyMessage(0);
        } else {
            parseResults(json);
            // The list is not cleared, so this counts earlier pages too. A later page that parses
            // nothing still reports 1 if books are already present; a malformed reply reports 0.
            if (parseFailed) {
                handler.sendEmptyMessage(0);
            } else if (results.size() == 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
