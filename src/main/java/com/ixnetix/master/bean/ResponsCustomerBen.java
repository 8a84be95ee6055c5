/*
 * Holds one customer row of the member list, read and written through plain getters and setters
 * with no logic of their own.
 */
package com.ixnetix.master.bean;

/**
 * 负责客户 (items of v2/employee/storeMember/MemberList).
 */
public class ResponsCustomerBen {
    private int id;
    private String name;
    private String mobile;
    private String avatar;
    /**
     * gender is a plain int code; orderDetailBean and CustomerMemberInfoRes document 1 for male
     * and 2 for female on their fields of the same name.
     */
    private int gender;
    /**
     * is_asterisk is an int flag; the field of the same name in CustomerMemberInfoRes is
     * documented as 1 for a starred customer.
     */
    private int is_asterisk;
    /**
     * last_order_at stays the received string. Nothing parses it here, so an empty or null value
     * passes through unchanged.
     */
    private String last_order_at;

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

    public String getLast_order_at() {
        return last_order_at;
    }

    public void setLast_order_at(String last_order_at) {
        this.last_order_at = last_order_at;
    }
}
