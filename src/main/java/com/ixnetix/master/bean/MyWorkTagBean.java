/*
 * Holds one tag of a work as an id and a display label. It is Serializable because WorkDetailBean,
 * which is itself Serializable, keeps a list of these.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

/**
 * 作品标签
 */
public class MyWorkTagBean implements Serializable {
    private String tag_id;
    private String label;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
