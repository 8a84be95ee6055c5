/*
 * Holds one selectable tag, category or face-shape option as an id and a name, with a local select
 * flag that starts false.
 */
package com.ixnetix.master.bean;

/**
 * 作品标签 / 分类 / 脸型 选项 (v1/employee/work/baseData).
 */
public class WorkTagBean {
    /**
     * id is a String, so matching options needs equals rather than ==.
     */
    private String id;
    private String name;
    /** client-only */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
