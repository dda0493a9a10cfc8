package com.lorribex.mr.activity;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.HttpUtil;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Logs in to the carrier's reading site by phone number. Without a typed code the site sends one
 * by SMS (message 3); with the code it answers the session cookies, kept in cookie for the order
 * requests (message 4). Message -3 tells the login failed.
 */
final class PhoneLoginTask implements Runnable {
	final PayActivity activity;
	private final String phoneNumber;

	PhoneLoginTask(PayActivity _activity, String _phoneNumber) {
		super();
		this.activity = _activity;
		this.phoneNumber = _phoneNumber;
	}

	public final void run() {
		String code = activity.codeEdit.getText().toString().trim();
		List cookies = HttpUtil.fetchCookies("http://wap.cmread.com/iread/wml/l/login.jsp?msisdn="
				+ phoneNumber + "&code=" + code);
		if (cookies == null) {
			activity.handler.sendEmptyMessage(-3);
		} else if (code.equals("") || cookies.isEmpty()) {
			activity.handler.sendEmptyMessage(3);
		} else {
			String cookie = "";
			for (int i = 0; i < cookies.size(); i++) {
				Cookie c = (Cookie) cookies.get(i);
				cookie += c.getName() + "=" + c.getValue() + ";";
			}
			activity.cookie = cookie;
			SettingsStore.init(activity.context);
			SettingsStore.putString("login_phonenum", phoneNumber);
			activity.handler.sendEmptyMessage(4);
		}
	}
}
