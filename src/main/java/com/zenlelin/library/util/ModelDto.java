/*
 * Plain holder for a name and a parentId string. Both are null until set through their setters.
 */
package com.zenlelin.library.util;

/**
 * ModelDto 的描述：地区数据的一行（名称与上级名称），见 AreaUtil。
 */
public class ModelDto {

    private String name;

    private String parentId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
