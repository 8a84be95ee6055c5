/*
 * A tag id and name pair, Serializable so it can be put into an Intent extra or a Bundle.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class EmployeeTagsBean implements Serializable {
    private int tag_id;
    private String tags_name;

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }
}
