/*
 * A member's package with its name, expiry, metering type, quantity counters and items. The
 * counters are ints that default to 0, while total_qty is text. Nothing here derives a remaining
 * count from the ordered, spent and cancelled quantities.
 */
package com.ixnetix.master.bean;

import java.util.ArrayList;
import java.util.List;

public class MembershipPackageBean {

    private int id;
    private String name;
    private String expired_at;
    /**
     * Kept as a raw int; no constants in this class name its values.
     */
    private int metering_type;
    private int ordered_qty ;
    private int spent_qty;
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

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public int getOrdered_qty() {
        return ordered_qty;
    }

    public void setOrdered_qty(int ordered_qty) {
        this.ordered_qty = ordered_qty;
    }

    public int getSpent_qty() {
        return spent_qty;
    }

    public void setSpent_qty(int spent_qty) {
        this.spent_qty = spent_qty;
    }

    public int getCancel_qty() {
        return cancel_qty;
    }

    public void setCancel_qty(int cancel_qty) {
        this.cancel_qty = cancel_qty;
    }

    public int getMetering_type() {
        return metering_type;
    }

    public void setMetering_type(int metering_type) {
        this.metering_type = metering_type;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

    /**
     * Starts as an empty list, so getItems returns non-null unless setItems is given null.
     * setItems stores the given list reference and does not copy it.
     */
    private List<MembershipPackageItemBean> items = new ArrayList<>();

    public List<MembershipPackageItemBean> getItems() {
        return items;
    }

    public void setItems(List<MembershipPackageItemBean> items) {
        this.items = items;
    }
}
