/*
 * Holds one order line item from the order detail and list replies: the product name and the
 * employees credited on it.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单项目 (items of v1/employee/order/detail and order/list).
 */
public class AchievementDetailItemBean implements Serializable {
    private String product_name;
    /**
     * Starts empty, so the list is non-null when the reply leaves the field out.
     */
    private List<ItemEmployeesBean> employees = new ArrayList<>();

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public List<ItemEmployeesBean> getEmployees() {
        return employees;
    }

    public void setEmployees(List<ItemEmployeesBean> employees) {
        this.employees = employees;
    }
}
