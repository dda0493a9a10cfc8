package com.lorribex.mr.model;

/**
 * 专题/包月合辑 (a topic or a monthly package): flag is 1 once this device subscribed.
 */
public final class Album {
	private String id;
	private String name;
	private String intro;
	private String description;
	private String cover;
	private String type;
	private int flag;
	private String price;
	private String orderUrl;

	/** 获取编号 */
	public final String getId() {
		return id;
	}

	/** 设置编号 */
	public final void setId(String id) {
		this.id = id;
	}

	/** 获取名称 */
	public final String getName() {
		return name;
	}

	/** 设置名称 */
	public final void setName(String name) {
		this.name = name;
	}

	/** 获取简介 */
	public final String getIntro() {
		return intro;
	}

	/** 设置简介 */
	public final void setIntro(String intro) {
		this.intro = intro;
	}

	/** 获取说明 */
	public final String getDescription() {
		return description;
	}

	/** 设置说明 */
	public final void setDescription(String description) {
		this.description = description;
	}

	/** 获取封面地址 */
	public final String getCover() {
		return cover;
	}

	/** 设置封面地址 */
	public final void setCover(String cover) {
		this.cover = cover;
	}

	/** 设置类型 */
	public final void setType(String type) {
		this.type = type;
	}

	/** 获取订阅状态 */
	public final int getFlag() {
		return flag;
	}

	/** 设置订阅状态 */
	public final void setFlag(int flag) {
		this.flag = flag;
	}

	/** 获取价格 */
	public final String getPrice() {
		return price;
	}

	/** 设置价格 */
	public final void setPrice(String price) {
		this.price = price;
	}

	/** 获取订购地址 */
	public final String getOrderUrl() {
		return orderUrl;
	}

	/** 设置订购地址 */
	public final void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}
}
