/*
 * Carries one order for display: the id that links to its details, the operating employee's avatar
 * address, the customer's name, gender and phone, the service time, the member card name, a note,
 * the total, three status fields, the order's line items and a pre-order object. It is a mutable
 * Serializable holder with no logic. Serializing it succeeds only if the item list, its
 * AchievementDetailItemBean elements and the PreOrder object it holds are themselves serializable.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;
import java.util.List;

public class orderOrderBean implements Serializable{

    /********************************************************
     * @des 订单详情链接Id
     ********************************************************/
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /********************************************************
     * @des 操作员工头像地址
     ********************************************************/
    private String store_employee_avatar_url;

    public String getStore_employee_avatar_url() {
        return store_employee_avatar_url;
    }

    public void setStore_employee_avatar_url(String store_employee_avatar_url) {
        this.store_employee_avatar_url = store_employee_avatar_url;
    }

    /********************************************************
     * @des 顾客名称
     ********************************************************/
    private String customer_name;

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /********************************************************
     * @des 性别
     ********************************************************/
    private int gender;

    /**
     * An int that defaults to 0 when unset; it is kept apart from store_member_gender and nothing
     * reconciles the two.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /********************************************************
     * @des 手机号
     ********************************************************/
    private String mobile;

    /**
     * Kept as a String, which keeps leading zeros or a plus sign that a numeric type would drop.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /********************************************************
     * @des 服务时间
     ********************************************************/
    private String serviced_at;

    /**
     * Raw text with no parsing or format check.
     */
    public String getServiced_at() {
        return serviced_at;
    }

    public void setServiced_at(String serviced_at) {
        this.serviced_at = serviced_at;
    }

    /********************************************************
     * @des 会员卡名称
     ********************************************************/
    private String store_member_card_name;

    public String getStore_member_card_name() {
        return store_member_card_name;
    }

    public void setStore_member_card_name(String store_member_card_name) {
        this.store_member_card_name = store_member_card_name;
    }

    /********************************************************
     * @des 备注
     ********************************************************/
    private String additional_information;

    public String getAdditional_information() {
        return additional_information;
    }

    public void setAdditional_information(String additional_information) {
        this.additional_information = additional_information;
    }

    /********************************************************
     * @des 金额
     ********************************************************/
    private double grand_total;

    /**
     * Defaults to 0.0, so an unset total reads as zero rather than as missing.
     */
    public double getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(double grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * The label is stored apart from status, and nothing updates one when the other changes.
     */
    private String status_label;

    public String getStatus_label() {
        return status_label;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    /**
     * Held as text, so compare values with equals rather than ==.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A second label kept alongside status_label; this class sets neither from the other nor from
     * status.
     */
    private String global_status_label;

    public String getGlobal_status_label() {
        return global_status_label;
    }

    public void setGlobal_status_label(String global_status_label) {
        this.global_status_label = global_status_label;
    }

    /**
     * Defaults to 0 like gender; the two gender fields are set independently.
     */
    private int store_member_gender;

    public int getStore_member_gender() {
        return store_member_gender;
    }

    public void setStore_member_gender(int store_member_gender) {
        this.store_member_gender = store_member_gender;
    }

    /**
     * Null until setItems runs, unlike the items list in ArchivesDetailRes, so check for null
     * before iterating; the getter returns the stored list itself, so changes made through it show
     * in this bean.
     */
    private List<AchievementDetailItemBean> items;

    public List<AchievementDetailItemBean> getItems() {
        return items;
    }

    public void setItems(List<AchievementDetailItemBean> items) {
        this.items = items;
    }

    /**
     * Null until set; the reference is stored and returned without copying.
     */
    private PreOrder pre_order;

    public PreOrder getPre_order() {
        return pre_order;
    }

    public void setPre_order(PreOrder pre_order) {
        this.pre_order = pre_order;
    }
}
