/*
 * Loads one page of offer books for the current login state, appends them to a caller-owned list,
 * and reports through a Handler. run queries with type, code, page number and page size. A reply
 * other than "NO" is parsed by parseBooks as a top-level JSON array, with one BookDetail per
 * element. The handler codes depend on whether this was page 1, so an initial load and a later
 * page can be handled differently.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfferTask implements Runnable {
    private Handler handler;
    private ArrayList books;
    private int pageNo;
    private int code;
    private int type;
    private int pageSize;
    
    public OfferTask(final Handler handler, final ArrayList storeFound, final int code,
            final int type, final int pageNo, final int pageSize) {
        this.handler = handler;
        this.books = storeFound;
        this.pageNo = pageNo;
        this.books = storeFound;
        this.code = code;
        this.type = type;
        this.pageSize = pageSize;
    }
    
    /**
     * Returns false on malformed JSON or any missing field, and books added before the failing
     * element remain in the list. An empty array returns true with nothing added.
     */
    private boolean parseBooks(final String source) {
        boolean ret = false;
        try {
            final JSONArray dataArray = new JSONArray(source);
            
            for (int i = 0; i < dataArray.length(); i++) {
                final JSONObject dataObj = dataArray.getJSONObject(i);
                final BookDetail book = new BookDetail();
                
                // Fields are mapped as follows: id to sourceUrl, img to imageUrl, bookmode to
                // language, name to author, type to summary and introduce to tagline.
                book.setSourceUrl(dataObj.getString("id"));
                book.setImageUrl(dataObj.getString("img"));
                book.setLanguage(dataObj.getString("bookmode"));
                book.setAuthor(dataObj.getString("name"));
                book.setSummary(dataObj.getString("type"));
                book.setTagline(dataObj.getString("introduce"));
                books.add(book);
            }
            ret = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    @Override
    public final void run() {
        String url = new StringBuilder("http://203.0.113.10:81/read/api/getOfferDataapi.do").append("?operatorId=")
            .append(AppConfig.loginState).append("&type=").append(type).append("&code=").append(code)
            .append("&").append("pageNo=").append(pageNo).append("&").append("pageSize=").append(pageSize)
            .toString();
        String retVal = HttpUtil.httpGet(url, 8000);
        if (!retVal.equals("NO")) {
            boolean success = parseBooks(retVal);
            if (success) {
                handler.sendEmptyMessage(1);
            } else if (pageNo == 1) {
                handler.sendEmptyMessage(-1);
            } else {
                handler.sendEmptyMessage(-10);
            }
        } else {
            if (pageNo == 1) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(10);
            }
        }
    }
}
