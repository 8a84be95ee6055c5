/*
 * Holds one selectable option of a template item, an id and its display text, plus a local check
 * flag. It is Serializable because TemplateItemBean, itself Serializable, keeps a list of these.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

/**
 * 档案选项 (default_val of a template item).
 */
public class TemplateItemDefaultBean implements Serializable {
    private int id;
    private String vals;
    /** client-only */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVals() {
        return vals;
    }

    public void setVals(String vals) {
        this.vals = vals;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
