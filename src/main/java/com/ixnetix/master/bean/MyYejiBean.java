/*
 * Totals for one employee at one store: check, card and grouped service amounts, achievement,
 * commission, head counts by gender and a unit price. Values are only stored. total_number is not
 * computed from boy_number and girl_number, and unit_price is not derived from the totals, so a
 * caller that sets one must keep the others consistent. It is Serializable with no
 * serialVersionUID, so adding or removing fields stops earlier serialized copies from being read.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class MyYejiBean implements Serializable {
    /**
     * Ids are kept as text, unlike the int employee_id in FenleiTongjiBean.
     */
    private String brand_store_id;
    private String store_id;
    private String employee_id;
    private float total_check_type;
    private float total_card_type;
    /**
     * The only double among the amount fields; the others are float, so summing them together
     * widens the result to double.
     */
    private double total_grouped_service_type;
    private float total_achievement;
    private float total_commission;
    private int boy_number;
    private int girl_number;
    private int total_number;
    private float unit_price;

    public String getBrand_store_id() {
        return brand_store_id;
    }

    public void setBrand_store_id(String brand_store_id) {
        this.brand_store_id = brand_store_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public float getTotal_check_type() {
        return total_check_type;
    }

    public void setTotal_check_type(float total_check_type) {
        this.total_check_type = total_check_type;
    }

    public float getTotal_card_type() {
        return total_card_type;
    }

    public void setTotal_card_type(float total_card_type) {
        this.total_card_type = total_card_type;
    }

    public double getTotal_grouped_service_type() {
        return total_grouped_service_type;
    }

    public void setTotal_grouped_service_type(double total_grouped_service_type) {
        this.total_grouped_service_type = total_grouped_service_type;
    }

    public float getTotal_achievement() {
        return total_achievement;
    }

    public void setTotal_achievement(float total_achievement) {
        this.total_achievement = total_achievement;
    }

    public float getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(float total_commission) {
        this.total_commission = total_commission;
    }

    public int getBoy_number() {
        return boy_number;
    }

    public void setBoy_number(int boy_number) {
        this.boy_number = boy_number;
    }

    public int getGirl_number() {
        return girl_number;
    }

    public void setGirl_number(int girl_number) {
        this.girl_number = girl_number;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public float getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(float unit_price) {
        this.unit_price = unit_price;
    }
}
