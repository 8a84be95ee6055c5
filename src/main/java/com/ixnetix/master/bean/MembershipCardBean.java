/*
 * One member card from the member card endpoint, with name, card number, expiry and two amounts,
 * all kept as strings as the server sends them.
 */
package com.ixnetix.master.bean;

/**
 * 会员卡 (items of v2/employee/storeMember/MemberCard).
 */
public class MembershipCardBean {
    private String name;
    private String number;
    private String expired_at;
    /**
     * A string, so any arithmetic on it needs parsing first.
     */
    private String amount;
    private String given_amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGiven_amount() {
        return given_amount;
    }

    public void setGiven_amount(String given_amount) {
        this.given_amount = given_amount;
    }
}
