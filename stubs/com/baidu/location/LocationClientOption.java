package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's client options: taken and ignored.
 */
public class LocationClientOption {

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void disableCache(boolean disable) {
	}

	public void setServiceName(String name) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}

	public void setAddrType(String type) {
	}

	public void setScanSpan(int millis) {
	}

	public void setPriority(int priority) {
	}

	public void setPoiNumber(int number) {
	}
}
