/*
 * Holds one banner entry as eight String fields, each read and written through its own getter and
 * setter with no checks or conversion.
 */
package com.lorribex.mr.model;

public final class BannerItem {
    /**
     * No constructor fills any field, so each stays null until its setter runs.
     */
    private String id;

    private String title;
    private String image;
    private String url;
    private String type;
    private String remark;
    /**
     * Kept as text, so ordering by it compares characters: "10" comes before "9" unless the value
     * is parsed as a number first.
     */
    private String sortOrder;
    private String value;



    /** 获取id */
    public final String getId() {
        return id;
    }

    /** 设置id */
    public final void setId(String id) {
        this.id = id;
    }

    /** 获取标题 */
    public final String getTitle() {
        return title;
    }

    /** 设置标题 */
    public final void setTitle(String title) {
        this.title = title;
    }

    /** 获取图片 */
    public final String getImage() {
        return image;
    }

    /** 设置图片 */
    public final void setImage(String image) {
        this.image = image;
    }

    /** 获取Url */
    public final String getUrl() {
        return url;
    }

    /** 设置Url */
    public final void setUrl(String url) {
        this.url = url;
    }

    /** 获取type */
    public final String getType() {
        return type;
    }

    /** 设置type */
    public final void setType(String type) {
        this.type = type;
    }

    /** 获取备注 */
    public final String getRemark() {
        return remark;
    }

    /** 设置备注 */
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /** 获取排序 */
    public final String getSortOrder() {
        return sortOrder;
    }

    /** 设置排序 */
    public final void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

	/**
	 * Like the other accessors, returns the stored reference as is, which is null when setValue
	 * was never called.
	 */
	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}
