/*
 * Passes 9029 to the RequestTask constructor, runs the inherited request, and sends the raw
 * response string on the inherited message. When the response is exactly "NO", nothing is sent.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * 文本请求任务类
 *
 */
public final class TextRequestTask extends RequestTask {
	
	
	public TextRequestTask( Context context, Handler handler, String url, Map requestParams ) {
		super( context, 9029, handler, url, requestParams );
	}
	

	@Override
	public final void run() {

		super.run();

		if( !response.equals( "NO" ) ) {
			message.obj = response;
			handler.sendMessage( this.message );
		}
	}
}
