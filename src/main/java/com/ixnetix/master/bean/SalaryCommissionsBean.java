/*
 * Carries one commission line for an order type: the commission earned, the order total and a
 * display label, as a mutable Serializable holder with no logic of its own.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class SalaryCommissionsBean implements Serializable {

    /**
     * Held as double, unlike the String amounts in SalaryBean, so a sum such as 0.1 + 0.2 comes
     * out as 0.30000000000000004 and needs rounding before display.
     */
    private double commission_amount;
    private int order_type;
    private double grand_total;
    private String order_type_label;

    public double getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(double commission_amount) {
        this.commission_amount = commission_amount;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public double getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(double grand_total) {
        this.grand_total = grand_total;
    }

    public String getOrder_type_label() {
        return order_type_label;
    }

    public void setOrder_type_label(String order_type_label) {
        this.order_type_label = order_type_label;
    }
}
