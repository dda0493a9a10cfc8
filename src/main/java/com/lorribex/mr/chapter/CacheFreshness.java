package com.lorribex.mr.chapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * 缓存状态
 */
public final class CacheFreshness {

	/** 缓存有效时长: one hour */
	private static final long MAX_AGE = 60 * 60 * 1000L;

	/**
	 * -1 offline with no cache, 1 use the cache (younger than MAX_AGE, or offline), 2 fetch again.
	 */
	public static int checkCacheState(File cache, Context context) {
		boolean cached = cache.exists() && cache.length() > 0;
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return cached ? 1 : -1;
		}
		return cached && System.currentTimeMillis() - cache.lastModified() < MAX_AGE ? 1 : 2;
	}
}
