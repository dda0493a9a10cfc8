package com.lorribex.mr.model;

/**
 * 分享/选择项: a row of a choice list; iconRes is a drawable id written as text, type picks the action.
 */
public final class ShareItem {
	private String title;
	private String iconRes;
	private int type;

	/** 获取标题 */
	public final String getTitle() {
		return title;
	}

	/** 设置标题 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/** 获取图标资源 */
	public final String getIconRes() {
		return iconRes;
	}

	/** 设置图标资源 */
	public final void setIconRes(String iconRes) {
		this.iconRes = iconRes;
	}

	/** 获取类型 */
	public final int getType() {
		return type;
	}

	/** 设置类型 */
	public final void setType(int type) {
		this.type = type;
	}
}
