/*
 * Holds a user record as plain fields with getters and setters: mostly Strings, plus an int shop
 * level and a boolean micro-shop flag. Fields only have Java's defaults: the Strings start null,
 * shopLevel starts 0 and haveMicroShop starts false.
 */
package com.ixnetix.master.bean;

/**
 * Legacy user record read by User.setUserInfo.
 */
public class UserBean {
    /**
     * status is kept as text, so comparing it needs equals, not ==.
     */
    private String status;
    /**
     * memberId is also a String, so it keeps any leading zeros and is not bound by the int range.
     */
    private String memberId;
    private String userName;
    private String belongToShopId;
    private String memberSignature;
    private String name;
    private String mobile;
    private String logo;
    private String weixin;
    private String qq;
    private String account;
    /**
     * shopLevel reads 0 when it is never set, and this class gives 0 no special meaning.
     */
    private int shopLevel;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBelongToShopId() {
        return belongToShopId;
    }

    public void setBelongToShopId(String belongToShopId) {
        this.belongToShopId = belongToShopId;
    }

    public String getMemberSignature() {
        return memberSignature;
    }

    public void setMemberSignature(String memberSignature) {
        this.memberSignature = memberSignature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(int shopLevel) {
        this.shopLevel = shopLevel;
    }

    /**
     * haveMicroShop is declared after the other accessors. It still defaults to false like any
     * boolean field.
     */
    private boolean haveMicroShop;

    /**
     * This boolean getter uses the get prefix, while the other beans here use is-style names such
     * as isSelect.
     */
    public boolean getHaveMicroShop() {
        return haveMicroShop;
    }

    public void setHaveMicroShop(boolean haveMicroShop) {
        this.haveMicroShop = haveMicroShop;
    }
}
