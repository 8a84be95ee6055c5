/*
 * One slice of the labour achievement breakdown: a category name and its total achievement.
 */
package com.ixnetix.master.bean;

/**
 * 劳动业绩占比 (v1/employee/salary/labourTypeStatistics).
 */
public class LaoDongYejiBean1 {
    /**
     * Parsed as a number, unlike the amounts in the card bean, which stay strings.
     */
    private double total_achievement;
    private String category_name;

    public double getTotal_achievement() {
        return total_achievement;
    }

    public void setTotal_achievement(double total_achievement) {
        this.total_achievement = total_achievement;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
