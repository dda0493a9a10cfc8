/*
 * Keeps process-wide settings in static fields that any code can read and change: page URLs,
 * counters and flags, a shared download queue, and cache directories. The directory paths are
 * worked out once when the class loads, all built under the external storage root and nested under
 * cacheDir. toServer rewrites backend URLs to another base chosen by a system property.
 */
package com.lorribex.mr.model;

import android.os.Environment;

import java.util.ArrayList;

/**
 * 程序参数
 */
public final class AppConfig {
	public static String regUrl = "http://iread.wo.com.cn/themes/wap/argentinaBlue/service/regist.jsp?tn=argentinaBlue&PT=t&unikey=YOUR_REGIST_UNIKEY&channelid=YOUR_CHANNEL_ID";
	public static String forgetUrl = "http://iread.wo.com.cn/themes/wap/argentinaBlue/service/forget.jsp?tn=argentinaBlue&PT=t&unikey=YOUR_FORGET_UNIKEY&channelid=YOUR_CHANNEL_ID";
	public static String loginUrl = "http://iread.wo.com.cn/themes/wap/argentinaRed/service/login.jsp?sitepath=null";
	public static String currentSite = null;
	public static int loginState = 0;
	public static int pageMode = 1;
	public static int retryCount = 0;
	public static int selectedTab = 0;
	/** 主界面经退出确认关闭 */
	public static boolean mBackKey = false;
	public static ArrayList downloadQueue = new ArrayList();
	/**
	 * 服务器地址: the backend's base is the system property server.base when set, else SERVER.
	 * toServer points a URL meant for the backend's addresses or the carriers' sites at that base.
	 */
	public static final String SERVER = "http://203.0.113.10:81";
	public static String toServer(String url) {
		String base = System.getProperty("server.base", SERVER);
		// Returns url unchanged when it is null or when no property overrides SERVER. Otherwise
		// only a leading scheme and listed host are swapped for base. The lookahead blocks a match
		// when the host runs on, as with a longer name or a port after a named host.
		return url == null || base.equals(SERVER) ? url : url.replaceFirst("^https?://(203\\.0\\.113\\.\\d+(:\\d+)?|wap\\.cmread\\.com|iread\\.wo\\.com\\.cn|wap\\.189read\\.com|119\\.39\\.227\\.225|61\\.130\\.247\\.183)(?![\\w.:-])", base);
	}

	public static final String externalDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String cacheDir = AppConfig.externalDir + "/FMobile_Cache/";
	public static final String bookDir = AppConfig.cacheDir + "Book";
	public static final String headPortraitDir = AppConfig.cacheDir + "HeadPortrait";
	public static final String iconDir = AppConfig.cacheDir + "icon";

	public static String apkDir = AppConfig.cacheDir + "apk";
	/**
	 * 惊喜包目录
	 */
	public static String surpriseDir = AppConfig.cacheDir + "surprise";
	/**
	 * 下载目录
	 */
	public static final String downloadDir = AppConfig.bookDir + "/Download";
	public static final String grilDir = AppConfig.cacheDir + "Gril";
}
