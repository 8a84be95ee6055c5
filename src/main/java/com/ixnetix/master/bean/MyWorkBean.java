/*
 * One work entry for the my-works list: id, images, store name, description and view count.
 */
package com.ixnetix.master.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品 (v1/employee/work/myWork, data.items).
 */
public class MyWorkBean {
    private String id;
    /**
     * Starts empty, so the image list is non-null when the reply leaves it out.
     */
    private List<MyWorkImageBean> images = new ArrayList<>();
    private String store_name;
    private String description;
    /** 浏览次数 */
    private int hits;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MyWorkImageBean> getImages() {
        return images;
    }

    public void setImages(List<MyWorkImageBean> images) {
        // Stored as given, so passing null replaces the empty default.
        this.images = images;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * An int, so a reply without a count reads as 0.
     */
    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }
}
