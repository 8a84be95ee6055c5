/*
 * Holds the address of one image of a work; it is Serializable so it can sit inside
 * WorkDetailBean.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

/**
 * 作品图片
 */
public class MyWorkImageBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
