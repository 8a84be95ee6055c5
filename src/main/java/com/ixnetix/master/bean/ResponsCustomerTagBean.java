/*
 * Holds a customer tag from the server, an id and a name, plus a local check flag that a selection
 * list can toggle.
 */
package com.ixnetix.master.bean;

/**
 * 客户标签
 */
public class ResponsCustomerTagBean {
    private int id;
    private String tags_name;
    /** client-only */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

    /**
     * check is false for each new tag unless the data sets it, so nothing starts selected until
     * setCheck(true) is called.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
