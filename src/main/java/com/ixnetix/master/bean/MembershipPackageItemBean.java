/*
 * One item inside a MembershipPackageBean. Here ordered_qty, spent_qty and total_qty are text
 * while cancel_qty is an int. In the package only total_qty is text, so callers must parse these
 * before comparing them with package counts.
 */
package com.ixnetix.master.bean;

public class MembershipPackageItemBean {
    private int id;
    private String name;
    private String ordered_qty;
    private String spent_qty;
    private int cancel_qty;

    private String total_qty;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrdered_qty() {
        return ordered_qty;
    }

    public void setOrdered_qty(String ordered_qty) {
        this.ordered_qty = ordered_qty;
    }

    public String getSpent_qty() {
        return spent_qty;
    }

    public void setSpent_qty(String spent_qty) {
        this.spent_qty = spent_qty;
    }

    public int getCancel_qty() {
        return cancel_qty;
    }

    public void setCancel_qty(int cancel_qty) {
        this.cancel_qty = cancel_qty;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }
}
