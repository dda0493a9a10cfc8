/*
 * Submits a comment: after the base run it logs the full URL built from params, then calls the
 * inherited sendRequest on the comment-add endpoint.
 */
package com.lorribex.mr.comment;

import android.os.Handler;

import com.lorribex.mr.network.RequestTask;

import java.util.Map;

public final class CommentSubmitter extends RequestTask {

	public CommentSubmitter(Handler handler, Map params) {
		super(handler, params);
	}

	
	@Override
	public void run() {
		super.run();
		String res=buildUrl("http://203.0.113.10:81/read/api/commentsAddapi.do?",params);
		System.out.println(res);
		sendRequest("http://203.0.113.10:81/read/api/commentsAddapi.do?");
	}

}
