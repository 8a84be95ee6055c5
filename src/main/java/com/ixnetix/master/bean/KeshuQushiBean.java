package com.ixnetix.master.bean;

/**
 * 客数趋势 (v1/employee/salary/clientStatistics).
 */
public class KeshuQushiBean {
    private String label;
    /** a number as text, read with Float.valueOf */
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
