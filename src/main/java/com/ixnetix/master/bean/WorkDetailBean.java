/*
 * Holds the detail of one work: ids, text labels, a gender code, a hit count and lists of image
 * and tag beans. The class and both element types are Serializable, so the whole object graph can
 * be written out as an extra.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品详情 (v1/employee/work/myWorkDetail). Passed between screens as a Serializable extra.
 */
public class WorkDetailBean implements Serializable {
    /**
     * id and brand_store_id are Strings, not ints, so they pass through exactly as received.
     */
    private String id;
    private String brand_store_id;
    private String description;
    private String category_label;
    private String face_model_label;
    /**
     * gender is an int code; orderDetailBean documents 1 for male and 2 for female on its own
     * field, and this class adds no mapping.
     */
    private int gender;
    /**
     * hits is an int, so its largest value is 2147483647.
     */
    private int hits;
    /**
     * Both lists start empty, so a detail with no images or tags can be looped over without a null
     * check, unless a setter has stored null.
     */
    private List<MyWorkImageBean> images = new ArrayList<>();
    private List<MyWorkTagBean> tags = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand_store_id() {
        return brand_store_id;
    }

    public void setBrand_store_id(String brand_store_id) {
        this.brand_store_id = brand_store_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory_label() {
        return category_label;
    }

    public void setCategory_label(String category_label) {
        this.category_label = category_label;
    }

    public String getFace_model_label() {
        return face_model_label;
    }

    public void setFace_model_label(String face_model_label) {
        this.face_model_label = face_model_label;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public List<MyWorkImageBean> getImages() {
        return images;
    }

    public void setImages(List<MyWorkImageBean> images) {
        this.images = images;
    }

    public List<MyWorkTagBean> getTags() {
        return tags;
    }

    public void setTags(List<MyWorkTagBean> tags) {
        this.tags = tags;
    }
}
