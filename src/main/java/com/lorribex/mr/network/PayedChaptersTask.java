/*
 * Asks the server which chapters in a range this device has already paid for. run reads the book's
 * chapter list, takes chapterIds as a start index and offset as a count, clamps the range to the
 * list end, and joins each chapter id's part before the first "_" with commas. A response of "NO"
 * sends -1 and "false" sends 0. Otherwise mode 1 sends the raw response with what 100 plus the
 * chapter count, and mode 2 makes a second share lookup and sends both responses in a map with
 * what 1.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 已支付章节请求任务类
 *
 */
public final class PayedChaptersTask implements Runnable {

	private Context context;
	private String bookId;
	private String chapterIds;
	private Handler handler;
	private int mode;
	private int offset;

	
	public PayedChaptersTask( Context context, String bookId, String id, int offset, Handler handler, int mode ) {
		this.context = context;
		this.bookId = bookId;
		this.chapterIds = id;
		this.offset = offset;
		this.handler = handler;
		this.mode = mode;
	}
	

	@Override
	public final void run() {
		ArrayList<ChapterInfo> chapters = ChapterLoader.readChapterList(bookId);
		// chapterIds holds one start index, not a list; a non-numeric value throws
		// NumberFormatException.
		int begin = Integer.valueOf(chapterIds);
		int end = begin + offset;
		String ids = "";
        int m = offset;
		// For example, begin 8, offset 5 and 10 chapters give end 10 and m 2, so mode 1 sends what
		// 102.
		if( end > chapters.size() ) {
			end = chapters.size();
			m = chapters.size() - begin;
        }
		
	    for( int i = begin; i < end; i++ ) {
	        ChapterInfo info = chapters.get(i);
	        // The id "123_4" adds "123", and only the last index in the range gets no trailing
	        // comma.
	        ids = i == ( end - 1 ) ? ids + info.getId().substring(0, info.getId().indexOf( "_" ) ) : ids + info.getId().substring(0, info.getId().indexOf( "_" ) ) + ",";
	    }
		
	    List<NameValuePair> params = new ArrayList<NameValuePair>();			//设置请求参数封装集合
	    params.add( new BasicNameValuePair( "deviceNo", DeviceInfo.getDeviceUniqueId( context ) ) );
	    params.add( new BasicNameValuePair( "chapterIds", ids ) );
	    
		String response = HttpUtil.httpPostForm( "http://203.0.113.10:81/read/api/findPayedCidapi.do?", params );
		if( response.equals( "NO" ) ) {
            handler.sendEmptyMessage( -1 );
		} else {
			if( response.equals( "false" ) ) {
				handler.sendEmptyMessage( 0 );
			} else {
				// A mode other than 1 or 2 sends nothing on this success path.
				if( this.mode == 1 ) {
					Message msg = new Message();
					msg.what = 100 + m;
					msg.obj = response;
					handler.sendMessage(msg);
				} else if( mode == 2 ) {
					List<NameValuePair> params1 = new ArrayList<NameValuePair>();	
				    params1.add( new BasicNameValuePair( "deviceNo", DeviceInfo.getDeviceUniqueId( context ) ) );
				    params1.add( new BasicNameValuePair( "shareDate", TimeUtil.getCurrentDate() ) );
				    params1.add( new BasicNameValuePair( "bookId", bookId ) ); 
					String response1 = HttpUtil.httpPostForm( "http://203.0.113.10:81/read/cmapi/findShareBookcmapi.do?", params1 );
					if( response1.equals( "NO" ) ) {
						handler.sendEmptyMessage( -1 );
					} else {
						Map<String, String> map = new HashMap<String, String>();
						// The receiver reads the paid-chapter reply under "chap" and the share
						// lookup under "share".
						map.put( "chap", response );
						map.put( "share", response1 );
						Message msg = new Message();
						msg.what = 1;
						msg.obj = map;
						handler.sendMessage(msg);
					}
				}
			}
		}
	}
}
