/*
 * Holds a short summary of one book: text fields plus a float rating and int page and reader
 * counts, each stored and returned as given.
 */
package com.lorribex.mr.model;

public final class BookSummary {
	private String title;
	private String cover;
	private String author;
	private String publisher;
	private String desc;
	/**
	 * Starts at 0.0f, and pages and readerCount start at 0, so an unset value reads the same as a
	 * real zero.
	 */
	private float rating;
	private int pages;
	private int readerCount;

	public final String getDesc() {
		return desc;
	}

	/**
	 * Takes any float, negatives and NaN included; no range is enforced here.
	 */
	public final void setRating(float rating) {
		this.rating = rating;
	}

	/** 设置页数 */
	public final void setPages(int pages) {
		this.pages = pages;
	}

	/** 设置简介 */
	public final void setDesc(String desc) {
		this.desc = desc;
	}

	/** 获取名称 */
	public final String getTitle() {
		return title;
	}

	/** 设置读者数量 */
	public final void setReaderCount(int readerCount) {
		this.readerCount = readerCount;
	}

	/** 设置书名 */
	public final void setTitle(String title) {
		this.title = title;
	}

	public final float getRating() {
		return rating;
	}

	/** 设置封面 */
	public final void setCover(String cover) {
		this.cover = cover;
	}

	/** 获取封面 */
	public final String getCover() {
		return cover;
	}

	/** 设置作者 */
	public final void setAuthor(String author) {
		this.author = author;
	}

	/** 获取作者 */
	public final String getAuthor() {
		return author;
	}

	// 设置出版社
	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	// 获取出版社
	public final String getPublisher() {
		return publisher;
	}

	// 获取页数
	public final int getPages() {
		return pages;
	}

	// 获取阅读者数量
	public final int getReaderCount() {
		return readerCount;
	}

}
