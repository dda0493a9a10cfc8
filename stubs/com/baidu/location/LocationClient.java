package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client: it locates nothing. start() reports, once on the
 * main thread, the position set with setPosition (by a test or the start), to the listeners
 * registered through e.b; with no position set it reports nothing.
 */
public class LocationClient {

	private static BDLocation position;
	final List<c> listeners = new ArrayList<c>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public static void setPosition(BDLocation location) {
		position = location;
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		final BDLocation fix = position;
		if (fix == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started)
					for (c listener : new ArrayList<c>(listeners))
						listener.onReceiveLocation(fix);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
