/*
 * One cell of a month grid as built by CalendarUtil.getMonthDate. setSolar replaces the date with
 * a new three-number array, and type says which month the cell belongs to.
 */
package com.quavazo.checkpaytreasure.ui.overtime.bean;

/**
 * 日历中的一天
 */
public class DateBean {
    private int[] solar;//阳历年、月、日
    private String lunar;//农历日
    private int type;//0:上月，1:本月，2:下月

    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
