/*
 * One employee's share of an item: amount, achievement and commission as doubles, each 0.0 until
 * set, with the employee id kept as text. It is Serializable, so it can be carried inside
 * serialized order data.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class ItemEmployeesBean implements Serializable {
    private String employee_id;
    private double amount;
    private double achievement;
    private double commission_amount;

    public double getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(double commission_amount) {
        this.commission_amount = commission_amount;
    }

    public double getAmount() {
        return amount;
    }

    public double getAchievement() {
        return achievement;
    }

    public void setAchievement(double achievement) {
        this.achievement = achievement;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }


    public String getEmployee_id() {
        return employee_id;
    }


    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }
}
