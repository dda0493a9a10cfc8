package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's position: latitude and longitude.
 */
public class BDLocation {

	private final double latitude, longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
