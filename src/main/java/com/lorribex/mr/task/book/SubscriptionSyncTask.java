/*
 * Reconciles the packages the server has on record for this device with those shown on a
 * subscription page fetched through LoginHelper. run loads the page and keeps the first div with
 * class pleft as text. It then asks the server for the device's packages and sends an unsubscribe
 * request for each one whose title does not appear in that text. Only failures reach the Handler;
 * a completed sync sends nothing.
 */
package com.lorribex.mr.task.book;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.LoginHelper;
import com.lorribex.mr.model.KeyValue;
import com.lorribex.mr.network.RequestTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 包月同步
 */
public final class SubscriptionSyncTask extends RequestTask {

	private Context context;

	public SubscriptionSyncTask(Context context, Handler handler, Map params) {
		super(handler, params);
		this.context = context;
	}

	/**
	 * 获取本设备已记录的包月列表
	 */
	private ArrayList fetchSubscriptions() {
		// A parse error is swallowed and yields whatever entries were added before it, possibly
		// none; a NO reply yields an empty list.
		ArrayList datas = new ArrayList();
		String ret = HttpUtil.httpPostForm("http://203.0.113.10:81/read/api/findpmsByDeviceNoapi.do?", buildQuery(params));
		System.out.println(ret);
		if(!ret.equals("NO")) {
			try {
				JSONArray array = new JSONArray(ret);
				for (int i = 0; i < array.length(); i++) {
					JSONObject b = array.getJSONObject(i);
					KeyValue keyValue = new KeyValue();
					keyValue.setKey(b.getString("id"));
					keyValue.setValue(b.getString("title"));
					datas.add(keyValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return datas;
	}

	@Override
	public final void run() {
		//同步包月信息
		String result;
		String input = LoginHelper.login("http://wap.cmread.com/r/p/baoyue.jsp?vt=2&f=3862&pg=11&fraSeq=0", context, handler);
		// When the page load fails, -1 is sent here and again at the next check, because result is
		// set to NO, so the Handler receives -1 twice.
		if(input == null || input.equals("") || input.equals("NO")) {
			handler.sendEmptyMessage(-1);
			result = "NO";
		} else {
			Document doc = Jsoup.parse(input, "utf-8");
			// With no matching div, eq(0) gives an empty selection whose text is empty, which the
			// next check treats as failure.
			result = doc.select("div[class=pleft]").eq(0).toString();
		}
		if(result == null || result.equals("") || result.equals("NO")) {
			handler.sendEmptyMessage(-1);;
		} else {
			ArrayList datas = fetchSubscriptions();
			if(datas != null) {
				for(int i = 0; i < datas.size(); i++) {
					KeyValue info = (KeyValue) datas.get(i);
					// 页面中已不存在的包月，通知服务端退订
					if(!result.contains(info.getValue())) {
						// Each unsubscribe request carries the device number and the package id,
						// and its reply is not checked.
						Map params = new HashMap();
						params.put("deviceNo", DeviceInfo.getDeviceUniqueId(context));
						params.put("id", info.getKey());
						HttpUtil.httpPostForm("http://203.0.113.10:81/read/api/pmUnsubscribeapi.do?", buildQuery(params));
					}
				}
			}
		}
	}
}
