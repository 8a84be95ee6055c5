/*
 * Statistics for one project: total achievement, amounts split by check, card and grouped service,
 * its name, id and sku, and counts of projects and orders. Nothing here checks that the three
 * split amounts add up to total_achievement.
 */
package com.ixnetix.master.bean;

public class ProjectTongjiBean {
    /**
     * Float amounts keep about seven significant digits, so sums over many entries can drift and
     * should be rounded for display.
     */
    private float total_achievement;
    private float total_check_type;
    private float total_card_type;
    private float total_grouped_service_type;
    private String project_name;
    private String project_id;
    private String project_sku;
    /**
     * The int counts read 0 when never set, so a missing count looks the same as a real zero.
     */
    private int total_project_number;
    private int total_order_number;

    public float getTotal_achievement() {
        return total_achievement;
    }

    public void setTotal_achievement(float total_achievement) {
        this.total_achievement = total_achievement;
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

    public float getTotal_grouped_service_type() {
        return total_grouped_service_type;
    }

    public void setTotal_grouped_service_type(float total_grouped_service_type) {
        this.total_grouped_service_type = total_grouped_service_type;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_sku() {
        return project_sku;
    }

    public void setProject_sku(String project_sku) {
        this.project_sku = project_sku;
    }

    public int getTotal_project_number() {
        return total_project_number;
    }

    public void setTotal_project_number(int total_project_number) {
        this.total_project_number = total_project_number;
    }

    public int getTotal_order_number() {
        return total_order_number;
    }

    public void setTotal_order_number(int total_order_number) {
        this.total_order_number = total_order_number;
    }
}
