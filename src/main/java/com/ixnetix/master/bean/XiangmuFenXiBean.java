/*
 * Holds achievement totals for one category: an overall total, three typed subtotals, and the
 * category's name and id. It can be built in one call through the six-argument constructor, or
 * built empty and filled through the setters. Unlike the other beans here it does not implement
 * Serializable, so it cannot go through Java serialization.
 */
package com.ixnetix.master.bean;

public class XiangmuFenXiBean {
    /**
     * Nothing here checks that this equals the sum of the three subtotals below.
     */
    private double total_achievement;
    private double total_is_specify_type;// 重点推荐项目
    private double total_un_specify_type;// 常规项目
    private double total_internal_type;// 内部项目
    private String category_name;
    private String category_id;

    /**
     * The amounts arrive as float and are widened to double, so float precision is what gets kept:
     * passing 0.1f stores 0.10000000149011612, not 0.1, so use the double setters when exact
     * decimal input matters; note that the name argument comes before the id.
     */
    public XiangmuFenXiBean(float total_achievement, float total_is_specify_type,
                            float total_un_specify_type, float total_internal_type,
                            String category_name,String category_id) {
        this.total_achievement = total_achievement;
        this.total_is_specify_type = total_is_specify_type;
        this.total_un_specify_type = total_un_specify_type;
        this.total_internal_type = total_internal_type;
        this.category_name = category_name;
        this.category_id=category_id;
    }

    /**
     * Leaves every total at 0.0 and both category fields null until the setters run.
     */
    public XiangmuFenXiBean() {}

    public double getTotal_achievement() {
        return total_achievement;
    }

    public void setTotal_achievement(double total_achievement) {
        this.total_achievement = total_achievement;
    }

    public double getTotal_is_specify_type() {
        return total_is_specify_type;
    }

    public void setTotal_is_specify_type(double total_is_specify_type) {
        this.total_is_specify_type = total_is_specify_type;
    }

    public double getTotal_un_specify_type() {
        return total_un_specify_type;
    }

    public void setTotal_un_specify_type(double total_un_specify_type) {
        this.total_un_specify_type = total_un_specify_type;
    }

    public double getTotal_internal_type() {
        return total_internal_type;
    }

    public void setTotal_internal_type(double total_internal_type) {
        this.total_internal_type = total_internal_type;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
