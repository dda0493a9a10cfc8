/*
 * Sends the params to the recommendation-add endpoint through the inherited sendRequest, after the
 * base task's run.
 */
package com.lorribex.mr.comment;

import android.os.Handler;

import com.lorribex.mr.network.RequestTask;

import java.util.Map;

public final class RecommendSubmitter extends RequestTask {

	public RecommendSubmitter(Handler handler, Map params) {
		super(handler, params);
	}

	
	@Override
	public void run() {
		super.run();
		sendRequest("http://203.0.113.10:81/read/api/userRecommendAddapi.do");
	}

}
