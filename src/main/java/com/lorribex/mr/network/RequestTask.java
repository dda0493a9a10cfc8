package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.teltetra.util.HttpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求任务基类
 * run() posts params to url (when the task has one) and leaves the body in response ("NO" on
 * failure) and in result (null on failure); the subclass then fills message, obtained from the
 * handler with the task's what, and sends it.
 */
public abstract class RequestTask implements Runnable {

	protected Context context;
	protected Handler handler;
	protected Message message;
	protected Map params;
	protected String url;
	protected String response;
	protected String result;

	public RequestTask(Handler handler, Map params) {
		this.handler = handler;
		this.params = params;
		this.message = handler.obtainMessage();
	}

	public RequestTask(Context context, int what, Handler handler, String url, Map params) {
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.message = handler.obtainMessage(what);
	}

	public void run() {
		if (url != null) {
			response = HttpUtil.httpPostForm(url, buildQuery(params));
			result = response.equals("NO") ? null : response;
		}
	}

	/**
	 * 请求参数转为表单参数
	 */
	protected List buildQuery(Map map) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (map != null) {
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
			}
		}
		return pairs;
	}

	/**
	 * 拼接GET请求地址, e.g. ("http://h/a.do", {id=1}) gives "http://h/a.do?id=1"
	 */
	protected String buildUrl(String url, Map map) {
		StringBuilder sb = new StringBuilder(url);
		if (!url.endsWith("?")) {
			sb.append("?");
		}
		try {
			List<NameValuePair> pairs = buildQuery(map);
			for (int i = 0; i < pairs.size(); i++) {
				NameValuePair pair = pairs.get(i);
				sb.append(i == 0 ? "" : "&").append(pair.getName()).append("=").append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 提交params到url: -1 when the request fails or the server answers "false", else 1 with the
	 * body as obj
	 */
	protected void sendRequest(String url) {
		String body = HttpUtil.httpPostForm(url, buildQuery(params));
		if (body.equals("NO") || body.equals("false")) {
			handler.sendEmptyMessage(-1);
		} else {
			message.what = 1;
			message.obj = body;
			handler.sendMessage(message);
		}
	}
}
