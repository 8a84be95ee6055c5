/*
 * Links a record id to a job title id and its label, as a Serializable holder of three Strings
 * that stay null until set.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class UserInfoJobTitlesBean implements Serializable{

    /**
     * Held apart from job_title_id; this class neither compares nor links the two, and neither is
     * checked to be numeric.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /********************************************************
     * @des 职位id
     ********************************************************/
    private String job_title_id;

    public String getJob_title_id() {
        return job_title_id;
    }

    public void setJob_title_id(String job_title_id) {
        this.job_title_id = job_title_id;
    }

    /********************************************************
     * @des 职位名称
     ********************************************************/
    private String job_title_label;

    public String getJob_title_label() {
        return job_title_label;
    }

    public void setJob_title_label(String job_title_label) {
        this.job_title_label = job_title_label;
    }
}
