/*
 * Pairs a tag id with its display name as a Serializable holder; both fields are Strings that stay
 * null until set, and nothing here checks that they belong together.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class SystemTagBean implements Serializable{

    /********************************************************
     * @des 标签id
     ********************************************************/
    private String tag_id;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    /********************************************************
     * @des 标签名称
     ********************************************************/
    private String tags_name;

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

}
