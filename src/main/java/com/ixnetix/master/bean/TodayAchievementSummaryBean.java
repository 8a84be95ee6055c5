/*
 * Summarizes achievement for a period as an order count, a summed commission, a summed total and a
 * month label kept as a String, in a mutable Serializable holder that does no summing itself.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class TodayAchievementSummaryBean implements Serializable {

    private int order_number;
    /**
     * Stored as double; a sum like 0.1 + 0.2 gives 0.30000000000000004, so round before display.
     */
    private double commission_amount;
    private double grand_total;
    private String month;

    public int getOrder_number() {
        return order_number;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    public double getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(double commission_amount) {
        this.commission_amount = commission_amount;
    }

    public double getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(double grand_total) {
        this.grand_total = grand_total;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
