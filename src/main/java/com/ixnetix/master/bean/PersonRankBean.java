/*
 * Carries one row of the performance ranking: a person's name and employee number, with a count
 * and an achievement total.
 */
package com.ixnetix.master.bean;

/**
 * 业绩排名 (v1/employee/salary/performanceRank).
 */
public class PersonRankBean {
    private String name;
    private String employee_number;
    /**
     * total_number is an int count, while total_achievement is a float.
     */
    private int total_number;
    /**
     * A float keeps fractional amounts after parsing, but only to about seven significant digits,
     * so large totals can lose their last digits.
     */
    private float total_achievement;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployee_number() {
        return employee_number;
    }

    public void setEmployee_number(String employee_number) {
        this.employee_number = employee_number;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public float getTotal_achievement() {
        return total_achievement;
    }

    public void setTotal_achievement(float total_achievement) {
        this.total_achievement = total_achievement;
    }
}
