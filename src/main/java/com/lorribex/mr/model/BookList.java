package com.lorribex.mr.model;

import java.io.Serializable;
import java.util.List;

/**
 * 赠书: the books one share code holds, with its sender and message (travels as an intent extra).
 */
public final class BookList implements Serializable {
	private List<ShelfBook> books;
	private String message;
	private String senderName;

	/** 获取书籍列表 */
	public final List<ShelfBook> getBooks() {
		return books;
	}

	/** 设置书籍列表 */
	public final void setBooks(List<ShelfBook> books) {
		this.books = books;
	}

	/** 获取留言 */
	public final String getMessage() {
		return message;
	}

	/** 设置留言 */
	public final void setMessage(String message) {
		this.message = message;
	}

	/** 获取分享人 */
	public final String getSenderName() {
		return senderName;
	}

	/** 设置分享人 */
	public final void setSenderName(String senderName) {
		this.senderName = senderName;
	}
}
