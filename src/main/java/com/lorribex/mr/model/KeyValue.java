/*
 * Pairs a String key with a String value; both start null and are stored and returned as given.
 */
package com.lorribex.mr.model;

public final class KeyValue {
	private String key;
	private String value;

	/** 获取key */
	public final String getKey() {
		return key;
	}

	/** 设置key */
	public final void setKey(String key) {
		this.key = key;
	}

	/** 获取value */
	public final String getValue() {
		return value;
	}

	/** 设置value */
	public final void setValue(String value) {
		this.value = value;
	}

}
