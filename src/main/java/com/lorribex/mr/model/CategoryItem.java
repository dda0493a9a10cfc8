/*
 * Holds one category entry, with name, url and icon as text and count as an int, all stored and
 * returned as given.
 */
package com.lorribex.mr.model;

public final class CategoryItem {
	private String name;
	private String url;
	/**
	 * Starts at 0, so a count never set reads as 0 items.
	 */
	private int count;
	private String icon;

	/** 获取icon */
	public final String getIcon() {
		return icon;
	}

	/** 设置分类名称 */
	public final void setName(String name) {
		this.name = name;
	}

	/** 获取数量 */
	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	/** 设置url */
	public final void setUrl(String url) {
		this.url = url;
	}

	/** 获取名称 */
	public final String getName() {
		return name;
	}

	/** 获取Url */
	public final String getUrl() {
		return url;
	}

}
