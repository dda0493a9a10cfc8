/*
 * Holds one book's listing data as plain fields with matching getters and setters that store and
 * return values as given. Every field is a String except chapters, so numbers and dates arrive as
 * text.
 */
package com.lorribex.mr.model;

import java.util.ArrayList;

public final class BookInfo {
	private String title;
	private String author;
	private String cover;
	private String category;
	private String status;
	/**
	 * Text, not a number as in BookDetail, so any sum or comparison needs parsing first; compared
	 * as text, "9" sorts after "10".
	 */
	private String wordCount;
	private String updateTime;
	private String lastChapter;
	private String intro;

	private String tag;
	private String imageUrl;

	/**
	 * Has no starting value, so getChapters returns null until setChapters runs.
	 */
	private ArrayList chapters;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public final void setChapters(ArrayList chapters) {
		this.chapters = chapters;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getCover() {
		return cover;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getWordCount() {
		return wordCount;
	}

	public final void setWordCount(String wordCount) {
		this.wordCount = wordCount;
	}

	public final String getUpdateTime() {
		return updateTime;
	}

	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public final String getLastChapter() {
		return lastChapter;
	}

	public final void setLastChapter(String lastChapter) {
		this.lastChapter = lastChapter;
	}

	public final String getIntro() {
		return intro;
	}

	public final void setIntro(String intro) {
		this.intro = intro;
	}

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Hands back the held list, so changes made through it alter this object.
	 */
	public final ArrayList getChapters() {
		return chapters;
	}

}
