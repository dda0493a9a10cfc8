/*
 * Holds one chapter entry as six String fields, id, name, url, date, size and price, each stored
 * as given.
 */
package com.lorribex.mr.model;

public final class ChapterItem {
	private String id;
	private String name;
	private String url;
	private String date;
	private String size;
	/**
	 * price and size are kept as text, so any sum or comparison needs them parsed first.
	 */
	private String price;

	/** 获取价格 */
	public final String getPrice() {
		return price;
	}

	/** 设置价格 */
	public final void setPrice(String price) {
		this.price = price;
	}

	/** 获取id值 */
	public final String getId() {
		return id;
	}

	/** 设置id值 */
	public final void setId(String id) {
		this.id = id;
	}

	/** 获取大小 */
	public final String getSize() {
		return size;
	}

	/** 设置章节名称 */
	public final void setName(String name) {
		this.name = name;
	}

	/** 获取更新时间 */
	public final String getDate() {
		return date;
	}

	/** 设置url */
	public final void setUrl(String url) {
		this.url = url;
	}

	/** 设置文件大小 */
	public final void setSize(String size) {
		this.size = size;
	}

	/** 设置更新时间 */
	public final void setDate(String date) {
		this.date = date;
	}

}
