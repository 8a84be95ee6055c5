/*
 * Holds one order line: a product name and its price as a double.
 */
package com.ixnetix.master.bean;

/**
 * 订单项目 (items of v1/employee/order/detail).
 */
public class orderDetailItemBean {
    private String product_name;
    /**
     * price is a double, so a sum of several lines can show binary rounding and should be
     * formatted before display.
     */
    private double price;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
