package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for the Baidu location SDK's client under its obfuscated name: b registers a listener.
 */
public class e extends LocationClient {

	public e(Context context) {
		super(context);
	}

	public void b(c listener) {
		listeners.add(listener);
	}
}
