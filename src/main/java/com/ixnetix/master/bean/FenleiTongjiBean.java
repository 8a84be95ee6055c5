/*
 * Per-employee statistics in four categories (project, card, grouped service and goods), each with
 * a total and a commission. No method adds the categories together, so any overall figure has to
 * be computed by the caller.
 */
package com.ixnetix.master.bean;

public class FenleiTongjiBean {
    /**
     * Kept as an int here, while ItemEmployeesBean and MyYejiBean keep employee ids as String, so
     * comparing across them needs a conversion.
     */
    private int employee_id;
    /**
     * Amounts are float, with about seven significant digits: 123456.78f is held as 123456.78125,
     * so display code should round.
     */
    private float project_total;
    private float project_commission;
    private float card_total;
    private float card_commission;
    private float grouped_service_total;
    private float grouped_service_commission;
    private float goods_total;
    private float goods_commission;

    public int getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(int employee_id) {
        this.employee_id = employee_id;
    }

    public float getProject_total() {
        return project_total;
    }

    public void setProject_total(float project_total) {
        this.project_total = project_total;
    }

    public float getProject_commission() {
        return project_commission;
    }

    public void setProject_commission(float project_commission) {
        this.project_commission = project_commission;
    }

    public float getCard_total() {
        return card_total;
    }

    public void setCard_total(float card_total) {
        this.card_total = card_total;
    }

    public float getCard_commission() {
        return card_commission;
    }

    public void setCard_commission(float card_commission) {
        this.card_commission = card_commission;
    }

    public float getGrouped_service_total() {
        return grouped_service_total;
    }

    public void setGrouped_service_total(float grouped_service_total) {
        this.grouped_service_total = grouped_service_total;
    }

    public float getGrouped_service_commission() {
        return grouped_service_commission;
    }

    public void setGrouped_service_commission(float grouped_service_commission) {
        this.grouped_service_commission = grouped_service_commission;
    }

    public float getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(float goods_total) {
        this.goods_total = goods_total;
    }

    public float getGoods_commission() {
        return goods_commission;
    }

    public void setGoods_commission(float goods_commission) {
        this.goods_commission = goods_commission;
    }
}
