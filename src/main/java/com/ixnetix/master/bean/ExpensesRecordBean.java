/*
 * One expense record: ids, order type and name, transaction number, total, service time and
 * employee name. Unlike AchievementDetailBean it is not Serializable, and its total is stored as
 * text rather than as a number.
 */
package com.ixnetix.master.bean;

public class ExpensesRecordBean {
    private int id;
    private int order_type;
    private String trans_number;
    /**
     * Stored as text, so a caller doing arithmetic must parse it and handle null or malformed
     * values itself.
     */
    private String grand_total;
    /**
     * Stored exactly as given, with no date parsing here.
     */
    private String serviced_at;
    private String order_type_name;
    private String order_name;
    private String employee_name;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getTrans_number() {
        return trans_number;
    }

    public void setTrans_number(String trans_number) {
        this.trans_number = trans_number;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getServiced_at() {
        return serviced_at;
    }

    public void setServiced_at(String serviced_at) {
        this.serviced_at = serviced_at;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }
}
