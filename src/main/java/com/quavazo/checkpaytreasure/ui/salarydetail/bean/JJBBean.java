/*
 * Holds one salary-detail record as plain strings: a month wage, an hour wage, and a wage plus a
 * time value for each of three kinds of work (work, weekend, holiday), with a getter and setter
 * per field. It extends BaseBean typed to itself. No value is parsed or checked here, so callers
 * must convert the strings before doing arithmetic; CaculateUtils.parseFloat gives 0 for a null or
 * unparsable one.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail.bean;

import com.norretra.retrofit.BaseBean;

public class JJBBean extends BaseBean<JJBBean> {

    /**
     * Wages and times come in pairs for each kind of work, so adding a kind means adding both
     * strings and their accessors.
     */
    private String monthWages;
    private String hourWages;
    private String workWages;
    private String workTimes;
    private String weekendWages;
    private String weekendTimes;
    private String holidayWages;
    private String holidayTimes;

    public String getMonthWages() {
        return monthWages;
    }

    public void setMonthWages(String monthWages) {
        this.monthWages = monthWages;
    }

    public String getHourWages() {
        return hourWages;
    }

    public void setHourWages(String hourWages) {
        this.hourWages = hourWages;
    }

    public String getWorkWages() {
        return workWages;
    }

    public void setWorkWages(String workWages) {
        this.workWages = workWages;
    }

    public String getWorkTimes() {
        return workTimes;
    }

    public void setWorkTimes(String workTimes) {
        this.workTimes = workTimes;
    }

    public String getWeekendWages() {
        return weekendWages;
    }

    public void setWeekendWages(String weekendWages) {
        this.weekendWages = weekendWages;
    }

    public String getWeekendTimes() {
        return weekendTimes;
    }

    public void setWeekendTimes(String weekendTimes) {
        this.weekendTimes = weekendTimes;
    }

    public String getHolidayWages() {
        return holidayWages;
    }

    public void setHolidayWages(String holidayWages) {
        this.holidayWages = holidayWages;
    }

    public String getHolidayTimes() {
        return holidayTimes;
    }

    public void setHolidayTimes(String holidayTimes) {
        this.holidayTimes = holidayTimes;
    }
}
