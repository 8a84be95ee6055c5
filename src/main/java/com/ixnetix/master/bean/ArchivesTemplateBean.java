/*
 * One archive template, with its id and name plus a selection flag kept only on the client.
 */
package com.ixnetix.master.bean;

/**
 * 档案模板
 */
public class ArchivesTemplateBean {
    /**
     * A numeric id, unlike the string ids in the other beans.
     */
    private int id;
    private String template_name;
    /** client-only */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
