/*
 * Fetches one album's introduction and its book list over HTTP GET, fills the caller's Album and
 * list in place, and reports the outcome to a Handler. run builds the query from the album id. A
 * reply other than "NO" goes to parseAlbumBooks, which first writes the album's name, intro and
 * cover and then appends one BookDetail per element of the books array. The handler gets 0 when
 * the request returns "NO", 1 when parsing completes, and -1 when the JSON is malformed.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.lorribex.mr.model.Album;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集专区按图集id获取图书列表和图集简介
 */
public final class AlbumBooksTask implements Runnable {
    private Album album;
    private String albumId;
    private String url;
    private Handler handler;
    /**
     * The caller owns this list and entries are only appended to it. Books added before a parse
     * error therefore stay in the list, even though the run reports -1.
     */
    private ArrayList books;
    
    public AlbumBooksTask(final Album album, final String id, final Handler handler,
            final ArrayList books) {
        super();
        this.album = album;
        albumId = id;
        this.books = books;
        this.handler = handler;
    }
    
    private boolean parseAlbumBooks(final String sourceData) {
        boolean ret = false;
        try {
            JSONObject dataObj = new JSONObject(sourceData);
            JSONObject albumObj = dataObj.getJSONObject("album");
            album.setName(albumObj.getString("name"));
            album.setIntro(albumObj.getString("introduce"));
            album.setCover(albumObj.getString("pic"));
            JSONArray bookArray = dataObj.getJSONArray("books");
            for (int i = 0; i < bookArray.length(); i++) {
                BookDetail book = new BookDetail();
                JSONObject bookObj = bookArray.getJSONObject(i);
                String bookId = bookObj.getString("id");
                String bookName = bookObj.getString("name");
                String author = bookObj.getString("bookauthor");
                String seriesCnt = bookObj.getString("bookclick");
                // Fields are stored as follows: bookclick goes to series, bookauthor to subtitle,
                // id to sourceUrl and name to author.
                book.setSeries(seriesCnt);
                book.setSubtitle(author);
                book.setSourceUrl(bookId);
                book.setAuthor(bookName);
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
        url = new StringBuilder("http://203.0.113.10:81/read/api/getAlbumBooksapi.do").append("?id=").append(albumId)
            .toString();
        String json = HttpUtil.httpGet(url, 8000);
        if (json.equals("NO")) {
            handler.sendEmptyMessage(0);
        } else {
            boolean success = parseAlbumBooks(json);
            if (success) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }
    }
}
