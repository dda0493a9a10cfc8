/*
 * Fetches one category's book list with a form POST, then either caches it in an internal file or
 * parses it for the caller, depending on type. For type 1 or 2, run asks CacheFreshness about the
 * file named from the "type" request parameter and contacts the server only when that check
 * returns 2. A usable or refreshed cache is reported as what 44, and readCachedBooks is the public
 * way to load that file back into BookDetail objects. Any other type parses the response directly
 * with parseBooks and sends the list as what 33. An exception anywhere in run sends -2 instead.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.CacheFreshness;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级分类列表请求任务类
 * 备注：请求到的数据不存在时，将缓存至本地
 *
 */
public final class BookListTask2 extends RequestTask {


	/**
	 * Used to resolve the cache file path and to read and write the internal file.
	 */
	private Context context;
	/**
	 * The values 1 and 2 take the cache path; every other value parses and returns the list
	 * directly.
	 */
	private int type;
	
	public BookListTask2( Handler handler, Map requestParams, Context context, int type ) {
		super( handler, requestParams );
		this.context = context;
		this.type = type;
	}
	

	/**
	 * 发起http请求，获取分类书籍信息
	 * @return 返回请求结果
	 */
	private String requestBooks() {
		return HttpUtil.httpPostForm( "http://203.0.113.10:81/read/api/getBooksByTypeapi.do", buildQuery( this.params ) );
	}


	/**
	 * 读取本地缓存书籍列表
	 * @param context 上下文
	 * @param fileName 文件名
	 * @return 返回书籍列表
	 * @throws JSONException
	 */
	public static ArrayList readCachedBooks( Context context, String fileName ) throws JSONException {
		// The prefix is added here, so fileName must be only the suffix, such as the "type" value
		// that run appends. When isNonEmptyString rejects the data, the list comes back empty.
		String data = FileUtils.readInternalFile( "free_list_ts.info" + fileName, context );
		ArrayList<BookDetail> bookList = new ArrayList<BookDetail>();
		if( EncodingUtils2.isNonEmptyString( data ) ) {
			JSONArray jsonArray = new JSONArray( data );
			for( int i = 0; i < jsonArray.length(); i++ ) {
				BookDetail oneBookDetail = new BookDetail();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
                String url = jsonObject.getString( "id" );
                String name = jsonObject.getString( "name" );
                String img = jsonObject.getString( "img" );
                // Keys map across fields: "classify" goes to summary, "introduce" to tagline, "id"
                // to sourceUrl and "name" to author. A missing key makes getString throw
                // JSONException to the caller.
                String introduce = jsonObject.getString( "classify" );
                oneBookDetail.setTagline( jsonObject.getString( "introduce" ) );
                oneBookDetail.setSummary( introduce );
                oneBookDetail.setLanguage( "免费" );
                oneBookDetail.setSourceUrl( url );
                oneBookDetail.setAuthor( name );
                oneBookDetail.setImageUrl( img );
                bookList.add(oneBookDetail);
			}
		}
		return bookList;
	}
	
	
	//解析json数据，形成书籍列表返回
	private static ArrayList parseBooks( String json ) throws JSONException {
		ArrayList<BookDetail> books = new ArrayList<BookDetail>();
		// Uses the same field mapping as readCachedBooks, but works on a response body rather than
		// a file.
		if( EncodingUtils2.isNonEmptyString( json ) ) {
			JSONArray jsonArray = new JSONArray( json );
			for( int i = 0; i < jsonArray.length(); i++ ) {
				BookDetail oneBookDetail = new BookDetail();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
                String url = jsonObject.getString( "id" );
                String name = jsonObject.getString( "name" );
                String img = jsonObject.getString( "img" );
                String introduce = jsonObject.getString( "classify" );
                oneBookDetail.setTagline( jsonObject.getString( "introduce" ) );
                oneBookDetail.setSummary( introduce );
                oneBookDetail.setLanguage( "免费" );
                oneBookDetail.setSourceUrl( url );
                oneBookDetail.setAuthor( name );
                oneBookDetail.setImageUrl( img );
                books.add( oneBookDetail );
			}
		}
		return books;
	}
	
	
	@Override
	public final void run() {

		super.run();

		try {
			if (this.type == 1 || this.type == 2) {
				String fileName = "free_list_ts.info" + (String)this.params.get("type");
				// The result -1 reports failure, 1 reports the existing cache as usable without a
				// request, and 2 refreshes it from the server. Any other value leaves message.what
				// as it already was and still sends it.
				switch (CacheFreshness.checkCacheState(this.context.getFileStreamPath(fileName), this.context)) {
				case -1:
					this.message.what = -1;
					break;
				case 1:
					this.message.what = 44;
					break;
				case 2:
					String response = requestBooks();
					if (response.equals("NO")) {
						this.message.what = -1;
					} else {
						// The raw body is stored as UTF-8 without being parsed, so a malformed
						// body only shows up when readCachedBooks reads it back.
						FileUtils.writeInternalFile(fileName, response.toString().getBytes("UTF-8"), this.context);
						this.message.what = 44;
					}
					break;
				}
			} else {
				String response = requestBooks();
				if (response.equals("NO")) {
					this.message.what = -1;
				} else {
					this.message.what = 33;
					this.message.obj = parseBooks(response);
				}
			}
			// Every path that does not throw ends here with one send of the inherited message.
			this.handler.sendMessage( this.message );
		} catch ( Exception e ) {
			e.printStackTrace();
			// The value -2 separates thrown errors (I/O, encoding, JSON) from a server "NO", which
			// gives -1.
			this.handler.sendEmptyMessage( -2 );
		}
	}
}
