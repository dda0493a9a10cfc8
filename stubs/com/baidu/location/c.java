package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (BDLocationListener, obfuscated c).
 */
public interface c {

	void onReceiveLocation(BDLocation location);
}
