/*
 * Posts the params as a form to the payment endpoint and reports to the handler. It sends what 1
 * when the JSON reply's card_status is "0", and what -1 with card_code as obj for any other
 * status. A "NO" reply or any exception, including missing keys, sends an empty -1.
 */
package com.lorribex.mr.user;

import android.os.Handler;

import com.lorribex.mr.network.RequestTask;
import com.teltetra.util.HttpUtil;

import java.util.Map;

import org.json.JSONObject;

public final class PayTask extends RequestTask {
	public PayTask(Handler handler, Map params) {
		super(handler, params);
	}

	public void run() {
		super.run();
		try {
			String res = HttpUtil.httpPostForm("http://203.0.113.10:80/read/payapi/pay19payapi.do?", buildQuery(params));
			if (res.equals("NO")) {
				handler.sendEmptyMessage(-1);
			} else {
				JSONObject jObject = new JSONObject(res);
				String card_status =  jObject.getString("card_status");
				String card_code =  jObject.getString("card_code");
				if (card_status.equals("0")) {
					handler.sendEmptyMessage(1);
				} else {
					message.what = -1;
					message.obj = card_code;
					handler.sendMessage(message);
				}

			}

		} catch (Exception e) {
			handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}

	}

}
