/*
 * Keeps the home-page recommendation data in the internal file recommend_detail.info and turns it
 * into display lists. run asks CacheFreshness about that file, downloads fresh data by form POST
 * when needed, writes it back, and then signals the handler. fillFromCache is a separate step that
 * reads the same file and fills eleven caller-owned lists. Message 55 therefore means the file is
 * ready for fillFromCache, 0 means the download returned "NO", and -1 means either a cache-check
 * result of -1 or an exception.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.CacheFreshness;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.BookMeta;
import com.lorribex.mr.model.CategoryItem;
import com.lorribex.mr.model.Label;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendTask extends RequestTask {
    private Context context;
    
    public RecommendTask(final Context context, final Handler handler, final Map res) {
        super(handler, res);
        this.context = context;
    }
    
    /**
     * Appends items to the given lists without clearing them, so calling it twice duplicates
     * entries. Content that isNonEmptyString rejects leaves every list untouched and throws
     * nothing. All top-level arrays and the byzt object are looked up before any list is filled,
     * so a missing section throws JSONException with no list changed. A missing field inside an
     * item throws partway through, leaving the lists filled up to that point.
     */
    public static void fillFromCache(final Context ctx, final ArrayList labelZone, final ArrayList imageZone,
            final ArrayList recYC, final ArrayList recCB, final ArrayList recNP, final ArrayList recNVP,
            final ArrayList imageZoneTag, final ArrayList imageZoneBy, final ArrayList recAuthors,
            final ArrayList authorWork, final ArrayList rmAlbumList) throws JSONException {
        final String content = FileUtils.readInternalFile("recommend_detail.info", ctx);
        if (EncodingUtils2.isNonEmptyString(content)) {
            final JSONObject jsonObj = new JSONObject(content);
            final JSONArray rmxsArray = jsonObj.getJSONArray("rmxs");
            final JSONArray adsArray = jsonObj.getJSONArray("ads");
            final JSONArray ycArray = jsonObj.getJSONArray("yc");
            final JSONArray cbArray = jsonObj.getJSONArray("cb");
            final JSONArray npArray = jsonObj.getJSONArray("np");
            final JSONArray nvpArray = jsonObj.getJSONArray("nvp");
            final JSONObject byztObj = jsonObj.getJSONObject("byzt");
            final JSONArray ztArray = byztObj.getJSONArray("zt");
            final JSONArray byArray = byztObj.getJSONArray("by");
            final JSONArray rmzzArray = jsonObj.getJSONArray("rmzz");
            final JSONArray rmsArray = jsonObj.getJSONArray("rms");
            // rms items become BookDetail entries in rmAlbumList: bookId goes to sourceUrl, img to
            // imageUrl, bookName to author and introduce to tagline.
            if (rmsArray.length() != 0) {
                for (int i = 0; i < rmsArray.length(); i++) {
                    final JSONObject rmsObj = rmsArray.getJSONObject(i);
                    final BookDetail book = new BookDetail();
                    book.setSourceUrl(rmsObj.getString("bookId"));
                    book.setImageUrl(rmsObj.getString("img"));
                    book.setAuthor(rmsObj.getString("bookName"));
                    book.setTagline(rmsObj.getString("introduce"));
                    rmAlbumList.add(book);
                }
            }
            if (rmxsArray.length() != 0) {
                for (int j = 0; j < rmxsArray.length(); j++) {
                    final JSONObject rmxsObj = rmxsArray.getJSONObject(j);
                    // Each rmxs item becomes a Label whose code is the book id and whose name is
                    // the book name.
                    final Label label = new Label();
                    label.setCode(rmxsObj.getString("bookId"));
                    label.setName(rmxsObj.getString("bookName"));
                    labelZone.add(label);
                }
            }
            if (rmzzArray.length() != 0) {
                // Only the first rmzz element is used. Its author, introduce and img go to a
                // BookMeta's name, author and cover, and its books become entries in authorWork.
                final JSONObject rmzzObj = rmzzArray.getJSONObject(0);
                final BookMeta bookMeta = new BookMeta();
                bookMeta.setName(rmzzObj.getString("author"));
                bookMeta.setAuthor(rmzzObj.getString("introduce"));
                bookMeta.setCover(rmzzObj.getString("img"));
                recAuthors.add(bookMeta);
                final JSONArray bookArray = rmzzObj.getJSONArray("books");
                if (bookArray.length() != 0) {
                    for (int k = 0; k < bookArray.length(); k++) {
                        final JSONObject bookObj = bookArray.getJSONObject(k);
                        final BookDetail book2 = new BookDetail();
                        book2.setAuthor(bookObj.getString("bookName"));
                        book2.setTagline(bookObj.getString("introduce"));
                        book2.setSourceUrl(bookObj.getString("bookId"));
                        authorWork.add(book2);
                    }
                }
            }
            // Subject tags keep only each item's name string, and banner entries keep only each
            // item's title string.
            if (ztArray.length() != 0) {
                for (int l = 0; l < ztArray.length(); l++) {
                    final JSONObject ztObj = ztArray.getJSONObject(l);
                    imageZoneTag.add(ztObj.getString("name"));
                }
            }
            if (byArray.length() != 0) {
                for (int i2 = 0; i2 < byArray.length(); i2++) {
                    final JSONObject byObj = byArray.getJSONObject(i2);
                    imageZoneBy.add(byObj.getString("title"));
                }
            }
            if (adsArray.length() != 0) {
                for (int i2 = 0; i2 < adsArray.length(); i2++) {
                    final JSONObject adsObj = adsArray.getJSONObject(i2);
                    final CategoryItem favorite = new CategoryItem();
                    // The ad id is stored as the item's name and pic as its url; its type (0/1 book, 2
                    // web link, 3 subject, 4 app, 5 monthly package) as the count and its link as the icon.
                    favorite.setName(adsObj.getString("id"));
                    favorite.setUrl(adsObj.getString("pic"));
                    // optInt and optString return 0 and an empty string when type or url is
                    // missing, so such an ad is still added. The getString fields above throw
                    // instead.
                    favorite.setCount(adsObj.optInt("type"));
                    favorite.setIcon(adsObj.optString("url"));
                    imageZone.add(favorite);
                }
            }
            // The yc, cb, np and nvp sections share one shape: id goes to sourceUrl, img to
            // imageUrl, author to subtitle, name to author and type to summary, each into its own
            // list.
            if (ycArray.length() != 0) {
                for (int i2 = 0; i2 < ycArray.length(); i2++) {
                    final JSONObject ycObj = ycArray.getJSONObject(i2);
                    final BookDetail bookDetail = new BookDetail();
                    bookDetail.setSourceUrl(ycObj.getString("id"));
                    bookDetail.setImageUrl(ycObj.getString("img"));
                    bookDetail.setSubtitle(ycObj.getString("author"));
                    bookDetail.setAuthor(ycObj.getString("name"));
                    bookDetail.setSummary(ycObj.getString("type"));
                    recYC.add(bookDetail);
                }
            }
            if (cbArray.length() != 0) {
                for (int i2 = 0; i2 < cbArray.length(); i2++) {
                    final JSONObject cbObj = cbArray.getJSONObject(i2);
                    final BookDetail bookDetail = new BookDetail();
                    bookDetail.setSourceUrl(cbObj.getString("id"));
                    bookDetail.setImageUrl(cbObj.getString("img"));
                    bookDetail.setSubtitle(cbObj.getString("author"));
                    bookDetail.setAuthor(cbObj.getString("name"));
                    bookDetail.setSummary(cbObj.getString("type"));
                    recCB.add(bookDetail);
                }
            }
            if (npArray.length() != 0) {
                for (int i2 = 0; i2 < npArray.length(); i2++) {
                    final JSONObject npObj = npArray.getJSONObject(i2);
                    final BookDetail bookDetail = new BookDetail();
                    bookDetail.setSourceUrl(npObj.getString("id"));
                    bookDetail.setImageUrl(npObj.getString("img"));
                    bookDetail.setSubtitle(npObj.getString("author"));
                    bookDetail.setAuthor(npObj.getString("name"));
                    bookDetail.setSummary(npObj.getString("type"));
                    recNP.add(bookDetail);
                }
            }
            if (nvpArray.length() != 0) {
                for (int i2 = 0; i2 < nvpArray.length(); i2++) {
                    final JSONObject nvpObj = nvpArray.getJSONObject(i2);
                    final BookDetail bookDetail = new BookDetail();
                    bookDetail.setSourceUrl(nvpObj.getString("id"));
                    bookDetail.setImageUrl(nvpObj.getString("img"));
                    bookDetail.setSubtitle(nvpObj.getString("author"));
                    bookDetail.setAuthor(nvpObj.getString("name"));
                    bookDetail.setSummary(nvpObj.getString("type"));
                    recNVP.add(bookDetail);
                }
            }
        }
    }
    
    @Override
    public final void run() {
        // The inherited run executes before the cache check. The message, handler and params used
        // below belong to the superclass.
        super.run();
        try {
            // The returned state selects the action: -1 reports failure, 2 triggers a fresh
            // download, and 1 means the cached file can be used as it is.
            int state = CacheFreshness.checkCacheState(context.getFileStreamPath("recommend_detail.info"), context);
            switch (state) {
            case -1:
                message.what = -1;
                break;
            case 2:
                // 从服务器重新获取首页数据并写入缓存
                String json = HttpUtil.httpPostForm("http://203.0.113.10:81/read/api/getHomeData2api.do",
                    buildQuery(params));

                if (json.equals("NO")) {
                    message.what = 0;
                } else {
                    // The reply is stored as UTF-8 bytes in the file that fillFromCache reads. A
                    // write error falls through to the catch block and reports -1.
                    FileUtils.writeInternalFile("recommend_detail.info", json.toString().getBytes("utf-8"), context);
                    message.what = 55;
                }
                break;
            case 1:
                message.what = 55;
                break;
            }
            // Each run sends one message: either this one or the empty -1 message from the catch
            // block, because sendMessage is the last statement in the try block.
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }
}
