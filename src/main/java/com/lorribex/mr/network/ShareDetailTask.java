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
                JSONObject shareObj = jsonObj.getJSONObject("share");
                String status = jsonObj.getString("status");
                if (status.equals("2")) {
                    shareBooks.setMessage(shareObj.getString("message"));
                    shareBooks.setSharer(shareObj.getString("sharer"));
                    JSONArray contentArr = jsonObj.getJSONArray("detials");
                    int len = contentArr.length();
                    List list = new ArrayList();
                    for (int i = 0; i < len; i++) {
                        JSONObject bookObj = contentArr.getJSONObject(i);
                        ShelfBook shareBook = new ShelfBook();
                        shareBook.setId(bookObj.getString("id"));
                        shareBook.setBookFile(bookObj.getString("bookfile"));
                        shareBook.setBookName(bookObj.getString("bookname"));
                        String type = bookObj.getString("type");
                        shareBook.setType(type);
                        if (type.equals("1")) {
                            shareBook.setBookId(bookObj.getString("bookid"));
                            shareBook
                                    .setBookAuthor(bookObj.getString("bookAuthor"));
                            shareBook.setBookImg(bookObj.getString("bookImg"));
                            shareBook
                                    .setChapterCount(Integer.valueOf(
                                            bookObj.getString("bookchaptersnum"))
                                            .intValue());
                            shareBook
                                    .setBookStatus(bookObj.getString("bookstatus"));
                            shareBook
                                    .setPriceNum(bookObj.getString("bookpricenum"));
                            shareBook
                                    .setPrice(bookObj.getString("bookprice"));
                        }
                        list.add(shareBook);
                    }
                    shareBooks.setShelfBooks(list);
                } else if (status.equals("0")) {
                    shareBooks = null;
                    handler.sendEmptyMessage(0);
                } else if (status.equals("1")) {
                    shareBooks = null;
                    handler.sendEmptyMessage(1);
                }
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
