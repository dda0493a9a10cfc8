/*
 * Holds one ranking entry: an int type plus name, image, author, tags, update time and status as
 * Strings, each stored and returned as given.
 */
package com.lorribex.mr.model;

public final class RankItem {
	/**
	 * Starts at 0 when never set, so an unset type reads the same as a real type 0.
	 */
	private int type;
	private String name;
	private String image;
	private String author;
	/**
	 * A single String, so several tags, if present, stay in one text value; nothing here splits
	 * them.
	 */
	private String tags;
	private String updateTime;
	private String status;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/** 设置名称 */
	public final void setName(String name) {
		this.name = name;
	}

	/** 获取名称 */
	public final String getName() {
		return name;
	}

	/** 设置图片 */
	public final void setImage(String image) {
		this.image = image;
	}

	/** 获取图片 */
	public final String getImage() {
		return image;
	}

	/** 设置作者 */
	public final void setAuthor(String author) {
		this.author = author;
	}

	/** 获取作者 */
	public final String getAuthor() {
		return author;
	}

	/** 设置标签 */
	public final void setTags(String tags) {
		this.tags = tags;
	}

	/** 获取标签 */
	public final String getTags() {
		return tags;
	}

	/** 设置更新时间 */
	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public final String getUpdateTime() {
		return updateTime;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getStatus() {
		return status;
	}

}
