/*
 * Passes 1206072 to the RequestTask constructor and runs the inherited request, then parses the
 * response as a JSON array of strings and sends them as a List on the inherited message. A null
 * response sends nothing. A body that is not a JSON array, including "NO", sends 9991764.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查询任务类
 *
 */
public final class StringListTask extends RequestTask {
	
	
	public StringListTask( Context context, Handler handler, String url, Map requestParams ) {
		super( context, 1206072, handler, url, requestParams );
	}
	

	@Override
	public final void run() {

		super.run();

		try {
			if( response != null ) {
				// 解析json数据，形成字符串列表
				JSONArray array = new JSONArray( this.response );
				// Holds the array length, so the loop adds one string per element in order.
				int i = array.length();
				List<String> strings = new ArrayList<String>();
				for( int j = 0; j < i; j++ ){
					strings.add(array.getString(j));
				}
				this.message.obj = strings;
				this.handler.sendMessage( this.message );
			}
		} catch ( JSONException e ) {
			e.printStackTrace();
			this.handler.sendEmptyMessage( 9991764 );
		}
	}
}
