/*
 * Holds one chapter's details, among them its name, url, id, volume, size, date, word count, order
 * and index, with accessors that store and return values as given. toString gives a one-line text
 * of selected fields.
 */
package com.lorribex.mr.model;

public final class ChapterInfo {
	private String bookChapName;
	private String bookChapUrl;
	private String id;
	private String chapVolume;
	private String chapSize;
	private String chapDate;
	private String chapType;
	/**
	 * chapWordCount, chapOrder and chapIndex start at 0, so a chapter whose order or index was
	 * never set sits at 0, just as a real first position would.
	 */
	private int chapWordCount;
	private int chapOrder;
	private int chapIndex;
	/**
	 * volumeId and chapVolume are separate fields; setting one leaves the other unchanged.
	 */
	private String volumeId;
	private String volumeName;
	private String chapHave;
	/**
	 * free is text, not a boolean, so checks on it compare strings.
	 */
	private String free;
	private String chapPrice;

	public final String getVolumeId() {
		return volumeId;
	}

	public final void setChapWordCount(int chapWordCount) {
		this.chapWordCount = chapWordCount;
	}

	/** 设置VolumeId */
	public final void setVolumeId(String volumeId) {
		this.volumeId = volumeId;
	}

	/** 获取卷名称 */
	public final String getVolumeName() {
		return volumeName;
	}

	public final void setChapOrder(int chapOrder) {
		this.chapOrder = chapOrder;
	}

	public final void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public final int getChapWordCount() {
		return chapWordCount;
	}

	public final void setChapIndex(int chapIndex) {
		this.chapIndex = chapIndex;
	}

	public final void setChapVolume(String chapVolume) {
		this.chapVolume = chapVolume;
	}

	public final int getChapOrder() {
		return chapOrder;
	}

	public final void setChapSize(String chapSize) {
		this.chapSize = chapSize;
	}

	public final String getChapVolume() {
		return chapVolume;
	}

	public final void setChapDate(String chapDate) {
		this.chapDate = chapDate;
	}

	public final String getChapSize() {
		return chapSize;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getChapDate() {
		return chapDate;
	}

	public final void setBookChapName(String bookChapName) {
		this.bookChapName = bookChapName;
	}

	public final int getChapIndex() {
		return chapIndex;
	}

	public final void setBookChapUrl(String bookChapUrl) {
		this.bookChapUrl = bookChapUrl;
	}

	public final String getId() {
		return id;
	}

	public final void setFree(String free) {
		this.free = free;
	}

	public final String getBookChapName() {
		return bookChapName;
	}

	public final String getBookChapUrl() {
		return bookChapUrl;
	}

	public final String getFree() {
		return free;
	}

	/**
	 * Prints the name, url, id, chapHave, free, chapPrice and chapType under lowercase labels, and
	 * any field still unset prints as null. Volume, size, date and the numeric fields are left
	 * out.
	 */
	@Override
	public final String toString() {
		return "ChapInfo [bookchapname=" + bookChapName + ", bookchapurl="
				+ bookChapUrl + ", id=" + id + ", chaphave=" + chapHave
				+ ", isfree=" + free + ", bookchapprice=" + chapPrice
				+ ", bookchaptype=" + chapType + "]";
	}
}
