/*
 * Plain holder for one carousel item, carrying only its image URL.
 */
package com.zenlelin.library.viewPageCycle;

/**
 * ADInfo 的描述：轮播图的一项
 */
public class ADInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
