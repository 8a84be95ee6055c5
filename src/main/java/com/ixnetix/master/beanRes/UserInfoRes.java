/*
 * Adds an employee's profile to NetResult: an int id and a set of text fields, each of which is
 * null until set.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.netWork.NetResult;

/**
 * 员工信息 (s1/AppEmployee/index, call_function=info): the keys inside data.
 */
public class UserInfoRes extends NetResult {
    /**
     * id is an int, so it reads 0 when it is never set.
     */
    private int id;
    private String name;
    private String avatar;
    private String good_at;
    /**
     * work_seniority is a String, so it is shown as received and never counted or converted.
     */
    private String work_seniority;
    private String description;
    /**
     * birthday stays the received text; nothing here parses it as a date.
     */
    private String birthday;
    /**
     * employee_number is text, so it keeps any leading zeros, unlike the int id.
     */
    private String employee_number;
    /**
     * employee_user is a text field separate from employee_number, and this class does not link
     * the two.
     */
    private String employee_user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGood_at() {
        return good_at;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public String getWork_seniority() {
        return work_seniority;
    }

    public void setWork_seniority(String work_seniority) {
        this.work_seniority = work_seniority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmployee_number() {
        return employee_number;
    }

    public void setEmployee_number(String employee_number) {
        this.employee_number = employee_number;
    }

    public String getEmployee_user() {
        return employee_user;
    }

    public void setEmployee_user(String employee_user) {
        this.employee_user = employee_user;
    }
}
