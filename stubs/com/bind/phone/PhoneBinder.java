package com.bind.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the phone-number binding SDK (binding by SMS): no phone is ever bound, so the
 * handler always gets what = -1, the failure code of tt.util.BindHandler.
 */
public class PhoneBinder {

	public static void bindPhone(Context context, Handler handler, boolean silent) {
		handler.sendEmptyMessage(-1);
	}

	public static void bind(Activity activity, Handler handler, boolean silent) {
		bindPhone(activity, handler, silent);
	}
}
