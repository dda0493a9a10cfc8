/*
 * Fetches one carton's detail JSON for the cartonId in params and passes it to the inherited
 * handler. CacheFreshness.checkCacheState decides between two paths: read the internal cache file,
 * or POST the params as a form and write the reply to that file. Either way the JSON string goes
 * out as message.obj with what 1, and failures send what -1. The static parseCarton is a separate
 * step that maps such JSON onto a caller-supplied BookDetail, two ChapterInfo holders and a list
 * of recommended books. It returns false if a required key or number is missing.
 */
package com.lorribex.mr.comment;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.CacheFreshness;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.RequestTask;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CartonLoader extends RequestTask {
	private Context context;
	public CartonLoader(Handler handler, Map params,Context context) {
		super(handler, params);
		this.context=context;
	}

	
	public void run() {
		
			// The full URL is built only for logging; the real request below sends the params as a
			// form body.
			String res=buildUrl("http://203.0.113.10:81/read/api/dm2api.do?",params);
			System.out.println(res);
			
			// The same name is used to read the cache and to write it back, so both must stay
			// identical; a missing cartonId concatenates as "null", so all such requests share one
			// file.
			String path="detail_ts.info"+params.get("cartonId");
			File systemCacheDir = context.getFileStreamPath(path);
			int type=CacheFreshness.checkCacheState(systemCacheDir,context);
			// 1: use the cached copy, 2: fetch from the server and cache it, -1: failure
			switch (type) {
			case 1:
				String s=FileUtils.readInternalFile("detail_ts.info"+params.get("cartonId"), context);
				message.obj=s;
				message.what = 1;
				break;
			case -1:
				message.what = -1;
				break;
			case 2:
				// A reply of exactly "NO" is treated as the failure marker.
				String result = HttpUtil.httpPostForm("http://203.0.113.10:81/read/api/dm2api.do?",buildQuery(params));
				if (result.equals("NO")) {
					message.what = -1;
				}else{
					try {
						// The reply is cached before it is published, so the case 1 branch can
						// serve it on a later run; an encoding failure reports -1 even though a
						// reply was received.
						FileUtils.writeInternalFile(path, result.toString().getBytes("utf-8"), context);
						message.obj = result;
						message.what = 1;
				} catch (UnsupportedEncodingException e2) {
					message.what = -1;
					e2.printStackTrace();
				}
				}
				break;
			// Any other code sends the message with whatever what and obj it already holds.
			default:
				break;
			}
			handler.sendMessage(message);
			
	}
	/**
	 * The out-parameters are filled in place as parsing goes, so on a false return they may be
	 * partly set; getString throws on any missing key, which ends parsing and returns false.
	 */
	public static boolean parseCarton(String jsonData, BookDetail bean,ChapterInfo chap,ArrayList<BookDetail> books,ChapterInfo firT) {
		boolean flag = false;
		try {
			JSONObject jsonTop = new JSONObject(jsonData);
			JSONObject jsonObjectSub = jsonTop.getJSONObject("carton");
			String bookId= jsonObjectSub.getString("name");
			String imgUrl= jsonObjectSub.getString("img");
			String introduce= jsonObjectSub.getString("introduce");
			String bookClick= jsonObjectSub.getString("bookClick");
			String bookPrice= jsonObjectSub.getString("bookPrice");
			String bookAuthor= jsonObjectSub.getString("bookAuthor");
			String bookWordNum= jsonObjectSub.getString("bookWordNum");
			
			String bookChaptersNum= jsonObjectSub.getString("bookChaptersNum");
			String bookStatus= jsonObjectSub.getString("bookStatus");
			String categoryId= jsonObjectSub.getString("categoryId");
			String bookPriceNum= jsonObjectSub.getString("bookPriceNum");
			String packageId= jsonObjectSub.getString("packageId");
			String isRecord= jsonObjectSub.getString("isRecord");
			
			// Unlike packageId and isRecord below, isLoad has no empty check, so "" or a
			// non-numeric value throws NumberFormatException and the whole parse returns false.
			bean.setWordCount(Integer.valueOf(jsonObjectSub.getString("isLoad")));
			
			if(packageId!=null&&!packageId.equals("")){
				bean.setChapterCount(Integer.valueOf(packageId));
			}
			
			if(isRecord!=null&&!isRecord.equals("")){
				bean.setPageCount(Integer.valueOf(isRecord));
			}
			
			bean.setAuthor(bookId);
			bean.setImageUrl(imgUrl);
			bean.setTagline(introduce);
			bean.setSeries(bookClick);
			bean.setStatus(jsonObjectSub.getString("tj1"));
			bean.setCategory(jsonObjectSub.getString("tj2"));
			bean.setTag(jsonObjectSub.getString("tj3"));
			bean.setBookUrl(jsonObjectSub.getString("categoryName"));
			bean.setRating(jsonObjectSub.getString("pl"));
			bean.setBookId(jsonObjectSub.getString("dmoney"));
			bean.setCover(jsonObjectSub.getString("bookAuthorPic"));
			bean.setIntro(jsonObjectSub.getString("isLike"));
			bean.setLastUpdate(jsonObjectSub.getString("keyWords"));
			bean.setGroup(bookPrice);
			bean.setRanking(bookPriceNum);
			bean.setVersion(categoryId);
			// price quoted per chapter
			if(bookPrice.contains("章")){
				bean.setFlag(1);
			}else{
				bean.setFlag(2);
			}
			
			bean.setSubtitle(bookAuthor);
			bean.setShelfName(bookWordNum);
			bean.setSource(bookChaptersNum);
			bean.setNote(bookStatus);
		
			
			
			// chap receives the last chapter, firT the first
			JSONArray bookArray = jsonObjectSub.getJSONArray("cartonWordss");
			// With a single entry the first and last elements are the same object, so chap and
			// firT receive identical name, isFree and id.
			if (bookArray != null && bookArray.length() > 0) {
				JSONObject jbook = bookArray.getJSONObject(0);
				JSONObject jbook2 = bookArray.getJSONObject(bookArray.length()-1);
				chap.setBookChapName(jbook2.getString("name"));
				chap.setFree(jbook2.getString("isFree"));
				chap.setId(jbook2.getString("id"));
				firT.setBookChapName(jbook.getString("name"));
				firT.setFree(jbook.getString("isFree"));
				firT.setId(jbook.getString("id"));
				
			}
			
			// Recommendations come from the top-level object, not from carton, and are appended to
			// books without clearing it, so reusing a list accumulates entries.
			JSONArray chapterArray = jsonTop.getJSONArray("TJBooks");
			if (chapterArray != null && chapterArray.length() > 0) {
				for (int i = 0; i < chapterArray.length(); i++) {
					JSONObject jObj = chapterArray.getJSONObject(i);
					BookDetail recBook=new BookDetail();
					recBook.setSourceUrl(jObj.getString("id"));
					recBook.setAuthor(jObj.getString("name"));
					recBook.setImageUrl(jObj.getString("img"));
					recBook.setSubtitle(jObj.getString("author"));
					books.add(recBook);
				}
			}
			
			// Only the tx value of each entry is kept; an empty array skips setChapters and leaves
			// the bean's previous value.
			JSONArray positionsArray = jsonObjectSub.getJSONArray("friendsHead");
			if (positionsArray != null && positionsArray.length() > 0) {
				ArrayList<UserProfile> positions=new ArrayList<UserProfile>();	
				for (int i = 0; i < positionsArray.length(); i++) {
					JSONObject jObj = positionsArray.getJSONObject(i);
					UserProfile profile=new UserProfile();	
					profile.setSecret(jObj.getString("tx"));
					positions.add(profile);
				}
				bean.setChapters(positions);
			}
			
			
			
			// Reached only when every section above parsed without an exception.
			flag = true;
		} catch (JSONException e) {
			e.printStackTrace();
			flag = false;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
