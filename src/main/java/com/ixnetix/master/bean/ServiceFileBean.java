/*
 * Holds one service-record row of the store template list: its id, a scope type code, two names
 * and the creation time as text.
 */
package com.ixnetix.master.bean;

/**
 * 服务档案 (items of v2/employee/storeEmployee/StoreTemplateList).
 */
public class ServiceFileBean {
    private int id;
    /**
     * scope_type is an int code whose values are not interpreted here; it reads 0 if it is never
     * set.
     */
    private int scope_type;
    private String from_name;
    private String operator_name;
    /**
     * created_at is kept as the received string, with no parsing or formatting.
     */
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScope_type() {
        return scope_type;
    }

    public void setScope_type(int scope_type) {
        this.scope_type = scope_type;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
