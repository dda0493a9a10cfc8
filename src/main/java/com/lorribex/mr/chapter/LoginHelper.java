package com.lorribex.mr.chapter;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.HttpUtil;

/**
 * 运营商页面登录
 */
public final class LoginHelper {

	/**
	 * Loads url with the stored carrier cookie; the page, or "NO" on failure.
	 */
	public static String login(String url, Context context, Handler handler) {
		SettingsStore.init(context);
		return HttpUtil.httpPostWithCookie(url, 12000, SettingsStore.getString("3G_Cookie", ""));
	}
}
