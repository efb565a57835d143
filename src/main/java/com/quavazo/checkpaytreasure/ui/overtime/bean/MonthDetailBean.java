/*
 * Holds either a single day's work record or a month summary, depending on which fields the reply
 * fills. It is its own data type, so the response wrapper's data is another MonthDetailBean.
 * OverTimeRecordBean uses it for each day in its list.
 */
package com.quavazo.checkpaytreasure.ui.overtime.bean;

import com.norretra.retrofit.BaseBean;

/**
 * 一天的工作记录（id、workDate、overTime、workType、policyType、totalWages），
 * 也用作首页月汇总（currentMonth、currentDetailTime、currentDetailTimeShow、overTime、overTimeTotal、monthTotalWages）
 */
public class MonthDetailBean extends BaseBean<MonthDetailBean> {

    /**
     * All values, hours and wages included, are kept as strings, so callers must parse them before
     * doing arithmetic.
     */
    private String id;
    private String workDate;
    private String overTime;
    private String workType;
    private String policyType;
    private String totalWages;
    private String currentMonth;
    private String currentDetailTime;
    private String currentDetailTimeShow;
    private String overTimeTotal;
    private String monthTotalWages;

    public String getId() {
        return id;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getOverTime() {
        return overTime;
    }

    public String getWorkType() {
        return workType;
    }

    public String getPolicyType() {
        return policyType;
    }

    public String getTotalWages() {
        return totalWages;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public String getCurrentDetailTime() {
        return currentDetailTime;
    }

    public String getCurrentDetailTimeShow() {
        return currentDetailTimeShow;
    }

    public String getOverTimeTotal() {
        return overTimeTotal;
    }

    public String getMonthTotalWages() {
        return monthTotalWages;
    }
}
