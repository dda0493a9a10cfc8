package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK framework: it reaches no share platform; getPlatform hands out a
 * platform that only knows its name (the sharing itself is the one-key share sheet's stand-in).
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
