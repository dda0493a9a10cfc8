package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay SDK: no payment happens. pay answers the result string of a payment
 * the user cancelled (resultStatus={6001}), unless a test has called setNextResult for the next
 * payment.
 */
public class AliPay {

	private static String nextResult;

	public AliPay(Activity activity, Handler handler) {
	}

	public static void setNextResult(String result) {
		nextResult = result;
	}

	public String pay(String orderInfo) {
		String result = nextResult;
		nextResult = null;
		return result != null ? result : "resultStatus={6001};memo={cancelled};result={}";
	}
}
