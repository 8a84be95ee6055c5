package com.ixnetix.master.lib.nine;

/**
 * 九宫格图片: thumbnail url and full-size url.
 */
public class Image {
    private String url;
    private String bigUrl;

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
