package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK under its obfuscated name: a is the page end (onPause),
 * b the page start (onResume); both record nothing.
 */
public class a_2 {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
