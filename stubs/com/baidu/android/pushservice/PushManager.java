package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK: it binds to no push server and does nothing. A push message
 * reaches the app only as the broadcast push.PushMessageReceiver handles, sent by a test itself.
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setTags(Context context, List<String> tags) {
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}
