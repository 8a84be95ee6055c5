/*
 * Describes one order in an achievement list: the id used to open the order's details, its numeric
 * type with a display label, its creation time, its total and its commission. It is a mutable
 * Serializable holder with no logic, and because the numeric type and the label are stored
 * separately, nothing keeps the two in step.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class TodayAchievementBean implements Serializable {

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
     * @des 订单类型
     ********************************************************/
    private int order_type;

    /**
     * Defaults to 0 when not set, so an unset value cannot be told apart from an order type coded
     * as 0.
     */
    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    /********************************************************
     * @des 时间
     ********************************************************/
    private String created_at;

    /**
     * Kept as raw text; no date parsing or time zone handling happens here.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /********************************************************
     * @des 金额
     ********************************************************/
    private double grand_total;

    /**
     * Defaults to 0.0, so an order whose total was never set reads as a zero amount rather than as
     * missing.
     */
    public double getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(double grand_total) {
        this.grand_total = grand_total;
    }

    /********************************************************
     * @des 提成
     ********************************************************/
    private double commission_amount;

    /**
     * Stored as given; it is not derived from grand_total, so the two are set independently.
     */
    public double getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(double commission_amount) {
        this.commission_amount = commission_amount;
    }

    /********************************************************
     * @des 订单类型名称
     ********************************************************/
    private String order_type_label;

    public String getOrder_type_label() {
        return order_type_label;
    }

    public void setOrder_type_label(String order_type_label) {
        this.order_type_label = order_type_label;
    }
}
