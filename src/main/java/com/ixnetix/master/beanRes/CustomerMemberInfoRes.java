/*
 * Holds the detail of one customer as a single response object: identity and contact fields,
 * gender and star flags, spending totals, personal details, and two tag lists. A total that is
 * never set stays null rather than 0. Both tag lists start empty, so a screen can loop over them
 * without a null check, though their setters accept null.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.EmployeeTagsBean;
import com.ixnetix.master.bean.SystemTagBean;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情 (v2/employee/storeMember/Info).
 * Travels in an Intent as Serializable (through NetResult); it must not also be Parcelable.
 * The totals, height and weight are shown with setText, so they are Strings.
 */
public class CustomerMemberInfoRes extends NetResult {
    /**
     * id is an int and reads 0 when it is never set.
     */
    private int id;
    private String name;
    private String mobile;
    private String avatar;
    /** 1 男 2 女 */
    private int gender;
    /** 1 星标客户 */
    private int is_asterisk;
    /**
     * The totals are text, so sorting or adding them needs parsing first. For example, "12.50"
     * must go through Double.parseDouble before it can be summed.
     */
    private String total_consume_number;
    private String total_spent_amount;
    private String total_recharge_amount;
    /**
     * birthday stays the received string; nothing here parses it as a date.
     */
    private String birthday;
    private String comment;
    /**
     * home_tel, like mobile, is a String, so leading zeros and symbols such as + are kept.
     */
    private String home_tel;
    /**
     * id_number is text, so any letters or leading zeros it has survive.
     */
    private String id_number;
    private String address;
    private String job;
    /**
     * height and weight are plain Strings; nothing here checks or converts units.
     */
    private String height;
    private String weight;
    private String hobbies;
    /**
     * employee_tags starts empty; setEmployee_tags stores whatever list it is given, including
     * null.
     */
    private List<EmployeeTagsBean> employee_tags = new ArrayList<>();
    /**
     * sys_tags follows the same rule: it starts empty, but its setter can store null.
     */
    private List<SystemTagBean> sys_tags = new ArrayList<>();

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIs_asterisk() {
        return is_asterisk;
    }

    public void setIs_asterisk(int is_asterisk) {
        this.is_asterisk = is_asterisk;
    }

    public String getTotal_consume_number() {
        return total_consume_number;
    }

    public void setTotal_consume_number(String total_consume_number) {
        this.total_consume_number = total_consume_number;
    }

    public String getTotal_spent_amount() {
        return total_spent_amount;
    }

    public void setTotal_spent_amount(String total_spent_amount) {
        this.total_spent_amount = total_spent_amount;
    }

    public String getTotal_recharge_amount() {
        return total_recharge_amount;
    }

    public void setTotal_recharge_amount(String total_recharge_amount) {
        this.total_recharge_amount = total_recharge_amount;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHome_tel() {
        return home_tel;
    }

    public void setHome_tel(String home_tel) {
        this.home_tel = home_tel;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    /**
     * Returns the live list, so edits a caller makes to it change this object.
     */
    public List<EmployeeTagsBean> getEmployee_tags() {
        return employee_tags;
    }

    public void setEmployee_tags(List<EmployeeTagsBean> employee_tags) {
        this.employee_tags = employee_tags;
    }

    public List<SystemTagBean> getSys_tags() {
        return sys_tags;
    }

    public void setSys_tags(List<SystemTagBean> sys_tags) {
        this.sys_tags = sys_tags;
    }
}
