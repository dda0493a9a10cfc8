/*
 * Submits a purchase record and, on success, fetches the chapter at offset before reporting to the
 * handler. When payBy is 2, it first builds comma-separated chapter id prefixes and their indexes
 * for the range offset to offset+count, leaving out ids already listed in chapterIdsJson. The POST
 * reply "NO" sends -1 and "false" sends 0. Otherwise getChapter must return non-null and
 * fetchChapterPart must return 1 for the handler to get what 1 with the raw reply; any other
 * outcome sends -1. With share 0, a share record is also posted, and its reply ignored, before
 * success is sent.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.TimeUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 支付请求任务类
 *
 */
public final class PaymentSubmitTask implements Runnable {

	private Context context;
	private String bookId;
	/**
	 * The value 2 selects per-chapter purchase; any other value sends empty chapterIds and flags.
	 */
	private int payBy;
	private String payMoney;
	private Handler handler;
	/**
	 * A chapter index held as a string, parsed with Integer.valueOf both when building the range
	 * and when fetching the chapter part.
	 */
	private String offset;
	private int count;
	private String bookName;
	private int type;
	/**
	 * A JSON array of ids already bought; a parse failure leaves old at 0, so nothing is excluded.
	 */
	private String chapterIdsJson;
	private int share;
	private String payWay;

	
	public PaymentSubmitTask( Context context, String bookId, String payMoney, String offset, int payBy, String bookName, int type, int count, Handler handler, String chapterIdsJson, String payWay, int share ) {
		this.context = context;
		this.bookId = bookId;
		this.payMoney = payMoney;
		this.offset = offset;
		this.payBy = payBy;
		this.bookName = bookName;
		this.type = type;
		this.count = count;
		this.handler = handler;
		this.chapterIdsJson = chapterIdsJson;
		this.payWay = payWay;
		this.share = share;
	}
	

	@Override
	public final void run() {

		String chapterIds = "";
		String chapterNums = "";
		if( this.payBy == 2 ) {
			ArrayList<ChapterInfo> chapters = ChapterLoader.readChapterList( this.bookId );
			// Maps each id prefix to its chapter index. Iteration follows HashMap order, but ids
			// and indexes stay paired by position because one loop builds both strings.
			Map<String, Object> check = new HashMap<String, Object>();
			int begin = Integer.valueOf( offset );
			int end = begin + count;
			// For example, offset 18, count 5 and 20 chapters clamp end to 20, covering indexes 18
			// and 19.
			if( end > chapters.size() ) 
				end = chapters.size(); 

			JSONArray oldIds = null;
			int old = 0;
			try {
				oldIds = new JSONArray( this.chapterIdsJson );
				old = oldIds.length();
			} catch ( JSONException e1 ) {
				e1.printStackTrace();
			}

			for( int i = begin; i < end; i++ ) {
				ChapterInfo chapter = chapters.get( i );
				String id = chapter.getId();
				// Chapters sharing a prefix collapse into one key, and that key keeps the later
				// index.
				check.put( id.substring(0, id.indexOf( "_" ) ), i );
			}
			
			if( old == 0 ) {
				Iterator<String> iter = check.keySet().iterator();
				while( iter.hasNext() ) {
					String key = iter.next();
					// hasNext is checked after next(), so the last key gets no trailing comma.
					chapterIds = iter.hasNext() ? chapterIds + key + "," : chapterIds + key;

					chapterNums = iter.hasNext() ? chapterNums + check.get(key) + "," : chapterNums + check.get(key);
				}
			} else {
				// Each old id is removed by its toString form, so a numeric JSON 102 matches the
				// key "102". For example, {101,102,103} with old ["102"] leaves 101 and 103.
				for( int i = 0; i < old; i++ ) {
					try {
						String key = oldIds.get( i ).toString();
						check.remove( key );
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Iterator<String> iter = check.keySet().iterator();
				while( iter.hasNext() ) {
					String key = iter.next();
					chapterIds = iter.hasNext() ? chapterIds + key + "," : chapterIds + key;

					chapterNums = iter.hasNext() ? chapterNums + check.get(key) + "," : chapterNums + check.get(key);
				}
			}
		}

	    List<NameValuePair> params = new ArrayList<NameValuePair>();			//设置请求参数封装集合
	    params.add( new BasicNameValuePair( "type", this.type + "" ) );
	    params.add( new BasicNameValuePair( "cartonId", this.bookId ) );
	    // The one-argument URLEncoder.encode uses the platform default charset.
	    params.add( new BasicNameValuePair( "bookName", URLEncoder.encode(this.bookName) ) );
	    params.add( new BasicNameValuePair( "flags", chapterNums ) );
	    params.add( new BasicNameValuePair( "channelId", AppConfig.currentSite ) );
	    params.add( new BasicNameValuePair( "deviceNo", DeviceInfo.getDeviceUniqueId( context ) ) );
	    params.add( new BasicNameValuePair( "payBy", this.payBy+"" ) );
	    params.add( new BasicNameValuePair( "operatorId", AppConfig.loginState+"" ) );
	    params.add( new BasicNameValuePair( "payMoney", payMoney ) );
	    params.add( new BasicNameValuePair( "payWay", payWay ) );
	    params.add( new BasicNameValuePair( "chapterIds", chapterIds ) );
	    params.add( new BasicNameValuePair( "share", share+"" ) );
		String response = HttpUtil.httpPostForm( "http://203.0.113.10:81/read/api/duobRecordAddapi.do?", params );
		if( response.equals( "NO" ) ) {
			handler.sendEmptyMessage( -1 );
		} else {
			if( response.equals( "false" ) ) {
				handler.sendEmptyMessage( 0 );
			} else {
				ChapterInfo chapter = ChapterLoader.getChapter( this.bookId, this.offset, this.context );
				if(chapter == null) {
					handler.sendEmptyMessage( -1 );
				} else {
					// fetchChapterPart must return exactly 1 for success to be reported.
					int ks = ChapterLoader.fetchChapterPart( this.bookId, Integer.valueOf( this.offset ), chapter.getChapDate() );
					if(ks == 1) {
						if( share == 0 ) {
							Context context = this.context;
							String bookId = this.bookId;
							String payWay = this.payWay;

							List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();			//设置请求参数封装集合
							nameValuePairs.add( new BasicNameValuePair( "deviceNo", DeviceInfo.getDeviceUniqueId( context ) ) );
							nameValuePairs.add( new BasicNameValuePair( "shareDate", TimeUtil.getCurrentDate() ) );
							nameValuePairs.add( new BasicNameValuePair( "bookId", bookId ) ); 
							nameValuePairs.add( new BasicNameValuePair( "type", payWay ) );
							HttpUtil.httpPostForm( "http://203.0.113.10:81/read/cmapi/recordShareBookcmapi.do?", nameValuePairs );
							Message msg = new Message();
							msg.what = 1;
							msg.obj = response;
							handler.sendMessage( msg );
				        } else {
				        	Message msg = new Message();
				        	msg.what = 1;
				        	msg.obj = response;
				        	handler.sendMessage( msg );
				        }
                    } else {
				    	handler.sendEmptyMessage( -1 );
				    }
				}
			}
		}
	}
}
