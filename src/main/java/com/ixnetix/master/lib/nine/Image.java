/*
 * A Serializable pair of image addresses, a thumbnail url and an optional bigUrl, which the
 * nine-grid layout uses for display and full-screen viewing.
 */
package com.ixnetix.master.lib.nine;

import java.io.Serializable;

/**
 * 九宫格图片: 缩略图地址 + 大图地址
 */
public class Image implements Serializable {

    private String url;
    private String bigUrl;

    public Image() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }
}
