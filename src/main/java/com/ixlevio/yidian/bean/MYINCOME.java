/*
 * Holds four amounts as Strings (can_withdraw_money, freeze_money, ok_income and notok_income),
 * each with a plain getter and setter.
 */
package com.ixlevio.yidian.bean;

public class MYINCOME {

    /**
     * The amounts stay text, so any arithmetic or comparison must parse them first and deal with
     * null or non-numeric values.
     */
    private String can_withdraw_money;
    private String freeze_money;
    private String ok_income;
    private String notok_income;

    public String getCan_withdraw_money() {
        return can_withdraw_money;
    }

    public void setCan_withdraw_money(String can_withdraw_money) {
        this.can_withdraw_money = can_withdraw_money;
    }

    public String getFreeze_money() {
        return freeze_money;
    }

    public void setFreeze_money(String freeze_money) {
        this.freeze_money = freeze_money;
    }

    public String getOk_income() {
        return ok_income;
    }

    public void setOk_income(String ok_income) {
        this.ok_income = ok_income;
    }

    public String getNotok_income() {
        return notok_income;
    }

    public void setNotok_income(String notok_income) {
        this.notok_income = notok_income;
    }
}
