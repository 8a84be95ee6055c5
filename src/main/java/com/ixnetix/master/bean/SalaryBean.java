/*
 * Holds one employee's pay slip for a given year and month as a mutable, Serializable holder: id
 * and status, several commission amounts, bonus, base pay, deductions, a withholding amount, net
 * pay, a note and a commission date. Every money amount is kept as a String, and each one starts
 * as "0.00", so a new bean reads as an all-zero slip until its setters run. The class computes
 * nothing: no field is derived from another, so whoever fills the bean must supply each value,
 * including the net pay.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class SalaryBean implements Serializable {

    /********************************************************
     * @des 员工状态
     ********************************************************/
    private String employee_status;
    /**
     * Starts as null because the field has no initializer, unlike the amount fields; the values it
     * may hold are not checked here.
     */
    public String getEmployee_status() {
        return employee_status;
    }
    public void setEmployee_status(String employee_status) {
        this.employee_status = employee_status;
    }

    /********************************************************
     * @des 员工id
     ********************************************************/
    private String employee_id;

    /**
     * Null until set; the id is kept as a String, so compare ids with equals rather than ==.
     */
    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    /********************************************************
     * @des 服务提成金额
     ********************************************************/
    private String service_commission_amount="0.00";

    /**
     * Returns "0.00" if no setter has run; because the value is text, any sum across the
     * commission fields must parse each one first, for example "12.50" and "0.00" add up to 12.5
     * only after conversion.
     */
    public String getService_commission_amount() {
        return service_commission_amount;
    }

    /**
     * Stores the given text as is, replacing the "0.00" default; null or a non-numeric string is
     * accepted, and nothing here rounds to two decimals.
     */
    public void setService_commission_amount(String service_commission_amount) {
        this.service_commission_amount = service_commission_amount;
    }

    /********************************************************
     * @des 套餐项目提成金额
     ********************************************************/
    private String grouped_commission_amount="0.00";

    /**
     * Same "0.00" default and String handling as the service commission amount.
     */
    public String getGrouped_commission_amount() {
        return grouped_commission_amount;
    }

    public void setGrouped_commission_amount(String grouped_commission_amount) {
        this.grouped_commission_amount = grouped_commission_amount;
    }

    /********************************************************
     * @des 次卡项目提成金额
     ********************************************************/
    private String card_commission_amount="0.00";

    public String getCard_commission_amount() {
        return card_commission_amount;
    }

    public void setCard_commission_amount(String card_commission_amount) {
        this.card_commission_amount = card_commission_amount;
    }

    /********************************************************
     * @des 商品提成金额
     ********************************************************/
    private String goods_commission_amount="0.00";

    public String getGoods_commission_amount() {
        return goods_commission_amount;
    }

    public void setGoods_commission_amount(String goods_commission_amount) {
        this.goods_commission_amount = goods_commission_amount;
    }

    /********************************************************
     * @des 分段销售提成金额
     ********************************************************/
    private String subsection_commission_amount="0.00";

    public String getSubsection_commission_amount() {
        return subsection_commission_amount;
    }

    public void setSubsection_commission_amount(String subsection_commission_amount) {
        this.subsection_commission_amount = subsection_commission_amount;
    }

    /********************************************************
     * @des 员工奖金
     ********************************************************/
    private String bonus_amount="0.00";

    /**
     * Like the commission fields, returns "0.00" until set and is not added into any other field
     * by this class.
     */
    public String getBonus_amount() {
        return bonus_amount;
    }

    public void setBonus_amount(String bonus_amount) {
        this.bonus_amount = bonus_amount;
    }

    /********************************************************
     * @des 员工基本工资
     ********************************************************/
    private String baseSalary="0.00";

    public String getBaseSalary() {
        return baseSalary;
    }

    public void setBaseSalary(String baseSalary) {
        this.baseSalary = baseSalary;
    }

    /********************************************************
     * @des 扣除金额
     ********************************************************/
    private String deduct_amount="0.00";

    /**
     * Returned as stored; this class does not subtract it from anything, so any deduction has to
     * be applied where the net pay is worked out.
     */
    public String getDeduct_amount() {
        return deduct_amount;
    }

    public void setDeduct_amount(String deduct_amount) {
        this.deduct_amount = deduct_amount;
    }

    /********************************************************
     * @des 代发金额
     ********************************************************/
    private String withholding_amount="0.00";

    public String getWithholding_amount() {
        return withholding_amount;
    }

    public void setWithholding_amount(String withholding_amount) {
        this.withholding_amount = withholding_amount;
    }

    /********************************************************
     * @des 实发工资
     ********************************************************/
    private String final_amount="0.00";

    /**
     * Returns the stored net pay exactly as set; it is not recomputed from base pay, commissions,
     * bonus, deductions or the withholding amount, so a caller that changes any of those must also
     * set this field if the values are to agree.
     */
    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    /********************************************************
     * @des 工资条说明
     ********************************************************/
    private String comment;

    /**
     * Null until set, unlike the amount fields, so code that shows it must handle null.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /********************************************************
     * @des 工资条对应的年
     ********************************************************/
    private int year;

    /**
     * An int field, so it defaults to 0 when never set; a 0 here cannot be told apart from an
     * explicit setYear(0).
     */
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /********************************************************
     * @des 工资条对应的月
     ********************************************************/
    private int month;

    /**
     * Defaults to 0 like the year; there is no range check, so 13 or -1 is stored unchanged, and
     * this class does not fix whether months count from 0 or 1.
     */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /********************************************************
     * @des 提成日期
     ********************************************************/
    private String commission_date;

    /**
     * Kept as unparsed text with no format check; null until set.
     */
    public String getCommission_date() {
        return commission_date;
    }

    public void setCommission_date(String commission_date) {
        this.commission_date = commission_date;
    }
}
