/*
 * Tells the server that this device added a book: builds a GET URL from the device id and book id,
 * waits up to 8000 ms, and only logs the request and the reply.
 */
package com.lorribex.mr.task.book;

import android.content.Context;

import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.LogUtil;

public final class AddBookTask implements Runnable {

	private String bookId;
	private Context context;

	public AddBookTask(String bookId, Context context) {
		this.bookId = bookId;
		this.context = context;
	}

	@Override
	public final void run() {
		String url = "http://203.0.113.10:81/read/api/pmsBookAddapi.do?" +
				"deviceNo=" + DeviceInfo.getDeviceUniqueId(context) + "" +
				"&cartonId=" + bookId;
		LogUtil.printLog("AddByBookThread", url);
		// The reply is not checked, and nothing is reported back to the caller.
		String response = HttpUtil.httpGet(url, 8000);
		LogUtil.printLog("AddByBookThread", response);
	}
}
