/*
 * Pairs a display name with a code, both Strings that start null and are stored and returned as
 * given.
 */
package com.lorribex.mr.model;

public final class Label {
    private String name;
    private String code;

    /** 获取名称 */
    public final String getName() {
        return name;
    }

    /** 设置名称 */
    public final void setName(String name) {
        this.name = name;
    }

    /** 获取编号 */
    public final String getCode() {
        return code;
    }

    /** 设置编号 */
    public final void setCode(String code) {
        this.code = code;
    }
}
