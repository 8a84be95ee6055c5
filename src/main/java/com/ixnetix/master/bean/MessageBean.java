/*
 * One message from the message list: its id, type, read status, linked order id and two text
 * fields.
 */
package com.ixnetix.master.bean;

/**
 * 消息 (v1/employee/msg/list, data.items).
 */
public class MessageBean {
    private String id;
    /** 1 2 3: 消息类型 */
    private int type;
    private String order_id;
    /** 0 未读 1 已读 */
    private int status;
    private String detail;
    private String msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 when the reply had no type, which is none of the listed types 1 to 3.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns the int default 0, the unread value, when the reply had no status.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
