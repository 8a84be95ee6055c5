/*
 * Holds the display data of one order, together with a nested PreOrder and a list of
 * orderDetailItemBean lines. Text values arrive ready to show and are neither parsed nor formatted
 * here. The item list starts empty, while pre_order starts null.
 */
package com.ixnetix.master.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 (v1/employee/order/detail).
 */
public class orderDetailBean {
    private String customer_name;
    private String mobile;
    private String store_member_type_label;
    /**
     * created_at stays the received string; nothing here parses it as a date.
     */
    private String created_at;
    private String trans_number;
    private String store_member_card_name;
    /**
     * The status and the member type both come as ready labels, so no code table is needed to show
     * them.
     */
    private String global_status_label;
    private String store_employee_avatar_url;
    /** 1 男 2 女 */
    private int gender;
    /**
     * grand_total_bak is a double, so sums can carry binary rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so format the value before showing it.
     */
    private double grand_total_bak;
    /**
     * pre_order starts null and stays null if it is never set, so check it before reading from it.
     */
    private PreOrder pre_order;
    /**
     * items starts empty, so an order with no lines loops zero times; setItems can still store
     * null.
     */
    private List<orderDetailItemBean> items = new ArrayList<>();

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStore_member_type_label() {
        return store_member_type_label;
    }

    public void setStore_member_type_label(String store_member_type_label) {
        this.store_member_type_label = store_member_type_label;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTrans_number() {
        return trans_number;
    }

    public void setTrans_number(String trans_number) {
        this.trans_number = trans_number;
    }

    public String getStore_member_card_name() {
        return store_member_card_name;
    }

    public void setStore_member_card_name(String store_member_card_name) {
        this.store_member_card_name = store_member_card_name;
    }

    public String getGlobal_status_label() {
        return global_status_label;
    }

    public void setGlobal_status_label(String global_status_label) {
        this.global_status_label = global_status_label;
    }

    public String getStore_employee_avatar_url() {
        return store_employee_avatar_url;
    }

    public void setStore_employee_avatar_url(String store_employee_avatar_url) {
        this.store_employee_avatar_url = store_employee_avatar_url;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getGrand_total_bak() {
        return grand_total_bak;
    }

    public void setGrand_total_bak(double grand_total_bak) {
        this.grand_total_bak = grand_total_bak;
    }

    public PreOrder getPre_order() {
        return pre_order;
    }

    public void setPre_order(PreOrder pre_order) {
        this.pre_order = pre_order;
    }

    /**
     * Returns the live list, so changes a caller makes to it alter this order.
     */
    public List<orderDetailItemBean> getItems() {
        return items;
    }

    public void setItems(List<orderDetailItemBean> items) {
        this.items = items;
    }
}
