/*
 * Sends feedback as a GET built from the inherited params with an 8000 ms timeout, then tells the
 * handler 1 unless the body is exactly "NO", which gives -1.
 */
package com.lorribex.mr.network;

import android.os.Handler;

import com.teltetra.util.HttpUtil;

import java.util.Map;

/**
 * 反馈任务类
 *
 */
public final class AdviceSubmitTask extends RequestTask {
	
	
	public AdviceSubmitTask( Handler handler, Map requestParams ) {
		super( handler, requestParams );
	}
	

	@Override
	public final void run() {
		String response = HttpUtil.httpGet( buildUrl( "http://203.0.113.10:81/read/admin/advice/addDm.do", this.params ), 8000 );
		if( !response.equals( "NO" ) ) {
			handler.sendEmptyMessage( 1 );
		} else {
			handler.sendEmptyMessage( -1 );
		}
	}
}
