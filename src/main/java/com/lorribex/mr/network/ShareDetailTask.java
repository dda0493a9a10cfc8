/*
 * Fetches a shared book list through the inherited request and turns the JSON reply into a
 * BookList. Status 2 sends the list in the inherited message, statuses 0 and 1 send empty messages
 * with those codes, and a JSON error sends 9991764. A null result sends nothing.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.model.BookList;
import com.lorribex.mr.model.ShelfBook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareDetailTask extends RequestTask {
    public ShareDetailTask(Context context, Handler handler, String url,
                           Map params) {
        super(context, 7885881, handler, url, params);
    }

    @Override
    public final void run() {
        super.run();
        BookList shareBooks = null;
        try {
            if (result != null) {
                JSONObject jsonObj = new JSONObject(result);
                shareBooks = new BookList();
                // Read before status is checked, so a reply without a share object fails as a JSON
                // error even for status 0 or 1.
                JSONObject shareObj = jsonObj.getJSONObject("share");
                String status = jsonObj.getString("status");
                // A status other than 0, 1 or 2 leaves the new, empty BookList in place, and it is
                // still sent as message.obj below.
                if (status.equals("2")) {
                    shareBooks.setMessage(shareObj.getString("message"));
                    shareBooks.setSenderName(shareObj.getString("sharer"));
                    // The key detials is read exactly as spelled.
                    JSONArray contentArr = jsonObj.getJSONArray("detials");
                    int len = contentArr.length();
                    List list = new ArrayList();
                    for (int i = 0; i < len; i++) {
                        JSONObject bookObj = contentArr.getJSONObject(i);
                        ShelfBook shareBook = new ShelfBook();
                        shareBook.setMark(bookObj.getString("id"));
                        shareBook.setFilePath(bookObj.getString("bookfile"));
                        shareBook.setName(bookObj.getString("bookname"));
                        String type = bookObj.getString("type");
                        // The type string is stored through setChapterCount; only type 1 entries
                        // carry the extra book fields read below.
                        shareBook.setChapterCount(type);
                        if (type.equals("1")) {
                            shareBook.setBookId(bookObj.getString("bookid"));
                            shareBook
                                    .setAuthor(bookObj.getString("bookAuthor"));
                            shareBook.setIconPath(bookObj.getString("bookImg"));
                            shareBook
                                    .setChapterNum(Integer.valueOf(
                                            bookObj.getString("bookchaptersnum"))
                                            .intValue());
                            shareBook
                                    .setBookState(bookObj.getString("bookstatus"));
                            shareBook
                                    .setPrice(bookObj.getString("bookpricenum"));
                            shareBook
                                    .setPriceStr(bookObj.getString("bookprice"));
                        }
                        list.add(shareBook);
                    }
                    shareBooks.setBooks(list);
                } else if (status.equals("0")) {
                    shareBooks = null;
                    handler.sendEmptyMessage(0);
                } else if (status.equals("1")) {
                    shareBooks = null;
                    handler.sendEmptyMessage(1);
                }
                // Non-null only for status 2 or an unrecognized status.
                if (shareBooks != null) {
                    message.obj = shareBooks;
                    handler.sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(9991764);
        }

    }
}
