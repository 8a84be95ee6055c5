/*
 * Holds one consumption-type choice as a display name and a value string, with a local select flag
 * that starts false.
 */
package com.ixnetix.master.bean;

/**
 * 消费类型 (v1/employee/order/orderType).
 */
public class TodaySelectTypeBean {
    private String name;
    /**
     * value is kept as a String even when it looks numeric, so compare it with equals.
     */
    private String value;
    /** client-only */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
