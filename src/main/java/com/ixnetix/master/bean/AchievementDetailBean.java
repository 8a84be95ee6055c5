/*
 * Holds one achievement record's detail: order id and type, totals, commission, member card
 * fields, creation time, transaction number and a list of AchievementDetailItemBean line items. It
 * only stores values, and nothing here computes grand_total or commission_amount from the items.
 * It is Serializable, so it can travel in an Intent extra or a Bundle. No serialVersionUID is
 * declared, so adding or removing fields changes the computed default and stops older serialized
 * copies from being read.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;
import java.util.List;

public class AchievementDetailBean implements Serializable {
    private String id;
    private int order_type;
    /**
     * Amounts are double and read 0.0 when never set.
     */
    private double grand_total;
    private String description;
    /**
     * Stays null until setItems runs, with no empty default as MembershipPackageBean has, so
     * callers must check it before iterating.
     */
    private List<AchievementDetailItemBean> items;
    private double commission_amount;
    private String store_member_type_label;
    private String store_member_card_name;
    /**
     * Kept as the received text, with no parsing or format check here.
     */
    private String created_at;
    private String store_employee_avatar_url;

    private String trans_number;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getStore_employee_avatar_url() {
        return store_employee_avatar_url;
    }

    public void setStore_employee_avatar_url(String store_employee_avatar_url) {
        this.store_employee_avatar_url = store_employee_avatar_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AchievementDetailItemBean> getItems() {
        return items;
    }

    public void setItems(List<AchievementDetailItemBean> items) {
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(double grand_total) {
        this.grand_total = grand_total;
    }

    public double getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(double commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getStore_member_type_label() {
        return store_member_type_label;
    }

    public void setStore_member_type_label(String store_member_type_label) {
        this.store_member_type_label = store_member_type_label;
    }

    public String getStore_member_card_name() {
        return store_member_card_name;
    }

    public void setStore_member_card_name(String store_member_card_name) {
        this.store_member_card_name = store_member_card_name;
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
}
